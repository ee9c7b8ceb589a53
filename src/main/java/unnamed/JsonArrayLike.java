package unnamed;

/**
 * Read view of a JSON-like array.
 */
public interface JsonArrayLike {
    Object get(int index);

    int size();

    boolean isEmpty();
}
