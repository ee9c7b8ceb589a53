package unnamed;

/**
 * Keeps the services that a dispatcher created, by address.
 */
public interface ServiceCache {
    /**
     * Whether the cache has been filled; from then on services are only looked up.
     */
    boolean isPopulated();

    Object get(String key);

    void put(String key, Object service);
}
