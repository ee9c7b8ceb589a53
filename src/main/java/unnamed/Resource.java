package unnamed;

/**
 * A resource that can prepare itself (e.g. build its draw caches) before it is first shown.
 *
 * @param <Z> the type of the resource
 */
public interface Resource<Z> extends LoadedResource<Z> {
    void initialize();
}
