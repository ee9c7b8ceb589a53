/*
 * Chooses the Glide transition for each loaded resource. Only a resource that is the first one for
 * its request and did not come from the memory cache gets a ViewReadyListener. That listener is
 * created lazily and then reused; every other case gets NoTransition.get().
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public class CachingResourceFactory<R> implements ResourceFactory<R> {
    private final ViewReadyListener.OnViewReady loaderFactory;

    /**
     * Created on the first qualifying build call and returned by every later qualifying call on
     * this factory instance.
     */
    private ViewReadyListener<R> cachedLoader;

    public CachingResourceFactory(ViewReadyListener.OnViewReady loaderFactory) {
        this.loaderFactory = loaderFactory;
    }

    @Override
    public GlideTransition<R> build(DataSource dataSource, boolean isFirstResource) {
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
            if (cachedLoader == null) {
                cachedLoader = new ViewReadyListener<>(loaderFactory);
            }
            return cachedLoader;
        } else {
            return NoTransition.get();
        }
    }
}
