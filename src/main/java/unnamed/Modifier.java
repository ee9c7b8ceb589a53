package unnamed;

/**
 * Changes the value at a position of a series, such as a weight that falls off along a list.
 */
public interface Modifier<T> {
    /**
     * @return the value to use at index in place of value
     */
    T modify(T value, int index);
}
