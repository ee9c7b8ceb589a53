package unnamed;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the transition that shows a resource, from where the resource came from.
 *
 * @param <R> the type of the resource
 */
public interface ResourceFactory<R> {
    GlideTransition<R> build(DataSource dataSource, boolean isFirstResource);
}
