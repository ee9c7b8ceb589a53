package unnamed;

/**
 * Picks the items that a search over a store returns.
 */
public interface Query {
    /**
     * @return whether item is one that the search asks for
     */
    boolean matches(Object item);
}
