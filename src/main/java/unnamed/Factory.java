package unnamed;

/**
 * Makes an object from a value, e.g. the current value of a bound style expression.
 *
 * @param <T> the type of the objects made
 */
public interface Factory<T> {
    T create(Object value);
}
