package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link GlideTransition} that does nothing.
 *
 * @param <R> The type of resource being transitioned.
 */
public class NoTransition<R> implements GlideTransition<R> {

    /**
     * One shared instance serves every resource type, since it holds no state.
     */
    @SuppressWarnings("rawtypes")
    static final NoTransition<?> INSTANCE = new NoTransition();
    private static final ResourceFactory<?> FACTORY = new Factory();

    /**
     * Returns an instance of this class suitable for use with any data type.
     *
     * @param <R> The type of data being transitioned.
     * @return The shared transition instance.
     */
    @SuppressWarnings("unchecked")
    public static <R> GlideTransition<R> get() {
        // The unchecked cast is harmless because transition never touches the resource.
        return (GlideTransition<R>) INSTANCE;
    }

    /**
     * Returns a factory suitable for use with any data type.
     *
     * @param <R> The type of data being transitioned.
     * @return The shared factory instance.
     */
    @SuppressWarnings("unchecked")
    public static <R> ResourceFactory<R> getFactory() {
        return (ResourceFactory<R>) FACTORY;
    }

    /**
     * Always returns false and touches neither the resource nor the target.
     */
    @Override
    public boolean transition(Object current, GlideTransition.TargetInfo adapter) {
        // Do nothing.
        return false;
    }

    /**
     * A factory class for {@link NoTransition}.
     *
     * @param <R> The type of resource that will be transitioned.
     */
    public static class Factory<R> implements ResourceFactory<R> {
        @Override
        public GlideTransition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Every data source and first-resource flag gets the same shared instance.
            return NoTransition.get();
        }
    }
}
