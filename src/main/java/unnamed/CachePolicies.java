package unnamed;

/**
 * Which results of a load are kept on disk: the fetched data, the decoded and transformed
 * resource, both or none.
 */
public final class CachePolicies {
    /**
     * Keeps the fetched data and the resource.
     */
    public static final CachePolicies DEFAULT = new CachePolicies("DEFAULT", true, true);

    /**
     * Keeps nothing.
     */
    public static final CachePolicies NO_CACHE = new CachePolicies("NO_CACHE", false, false);

    /**
     * Keeps only the resource at the size it was loaded at.
     */
    public static final CachePolicies SIZED = new CachePolicies("SIZED", false, true);

    private final String name;

    private final boolean cacheData;

    private final boolean cacheResource;

    private CachePolicies(String name, boolean cacheData, boolean cacheResource) {
        this.name = name;
        this.cacheData = cacheData;
        this.cacheResource = cacheResource;
    }

    public boolean isDataCacheable() {
        return cacheData;
    }

    public boolean isResourceCacheable() {
        return cacheResource;
    }

    @Override
    public String toString() {
        return name;
    }
}
