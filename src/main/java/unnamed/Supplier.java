package unnamed;

/**
 * Gives a value when asked; CSS values keep their raw values behind one.
 *
 * @param <T> value type
 */
public interface Supplier<T> {
    T get();
}
