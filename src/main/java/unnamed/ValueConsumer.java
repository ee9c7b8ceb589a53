package unnamed;

/**
 * Takes one value; may fail.
 *
 * @param <T> the value's type
 */
public interface ValueConsumer<T> {
    void accept(T value) throws Exception;
}
