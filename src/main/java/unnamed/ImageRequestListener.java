package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Told when a load ends. Returning true means the listener has handled the result and the target
 * is not given it.
 *
 * @param <R> the type of the resource
 */
public interface ImageRequestListener<R> {
    boolean onLoadFailed(@Nullable GlideException e, Object model, ImageLoadTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageLoadTarget<R> target, DataSource dataSource,
        boolean isFirstResource);
}
