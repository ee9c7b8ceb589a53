package unnamed;

/**
 * Read view of a JSON-like object: the layout data, CSS variables and script values are seen
 * through it, whatever holds them.
 */
public interface JsonObjectWrapper {
    /**
     * The value of the key, or null when there is none.
     */
    Object get(String key);

    /**
     * The keys, in the object's own order.
     */
    String[] keys();

    int size();

    boolean isEmpty();
}
