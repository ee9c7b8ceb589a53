/*
 * Glide model-loader factory contract: build creates a ModelLoader from the shared
 * MultiModelLoaderFactory, and release is a separate teardown hook.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface ModelLoaderProvider<T, Y> {
    void release();

    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}
