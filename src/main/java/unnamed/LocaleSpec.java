package unnamed;

/**
 * Data that layout expressions can read besides the node's own: a name that the node's data
 * lacks is looked up here.
 */
public interface LocaleSpec {
    /**
     * The value of the name, or null.
     */
    Object get(String name);
}
