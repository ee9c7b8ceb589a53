package unnamed;

/**
 * What a pool of primitive arrays needs to know about one kind of array.
 *
 * @param <T> the array type, such as int[]
 */
public interface ArrayAdapterInterface<T> {
    /**
     * @return the tag that the pool logs under for this kind
     */
    String getTag();

    /**
     * @return the number of elements of array
     */
    int getLength(T array);

    /**
     * @return a new array of length elements
     */
    T newArray(int length);

    /**
     * @return the bytes one element takes
     */
    int getElementSize();
}
