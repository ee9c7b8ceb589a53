package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * An interface for indicating that a request to load a {@link LoadedResource} has completed.
 *
 */
public interface ResourceCallback {

    /**
     * Returns the object used as a lock.
     *
     * @return the Object
     */
    Object getLockObject();

    /**
     * Called when the resource load fails.
     *
     * @param e a non-null {@link GlideException} representing the reasons the load failed.
     *          No guarantee is made that this exception is really an error. Try looking for
     *          a root cause via {@link GlideException#getCauses()} or {@link
     *          GlideException#getRootCauses()}
     */
    void onLoadFailed(GlideException e);

    /**
     * Called when the resource load succeeds.
     *
     * @param resource the non-null managed {@link LoadedResource} representing the resource that was
     *                 loaded.
     * @param dataSource  the local {@link DataSource} the resource was loaded from.
     * @param isLoadedFromAlternateCacheKey {@code true} if the item was loaded from a
     *     completely different cache key than the one the current object was loaded with (for
     *     example, an id based cache key vs a signature based cache key) and {@code false}
     *     otherwise.
     */
    void onResourceReady(
            LoadedResource<?> resource, DataSource dataSource, boolean isLoadedFromAlternateCacheKey);
}
