package unnamed;

/**
 * A page result that values can also be put into.
 */
public interface ResultBundle extends ActivityResultStore {
    /**
     * @param key the name
     * @param value the value
     */
    void set(String key, Object value);
}
