/*
 * Declares a size-bounded in-memory cache of loaded resources keyed by DigestUpdatable, with
 * scaling of its limit, trimming by level, clearing, and a listener for resources removed from it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MemoryCache {

    void trimMemory(int level);

    void setSizeMultiplier(float sizeMultiplier);

    long getCurrentSize();

    void clearMemory();

    long getMaxSize();

    @Nullable
    LoadedResource<?> put(@NonNull DigestUpdatable key, @Nullable LoadedResource<?> resource);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    @Nullable
    LoadedResource<?> remove(@NonNull DigestUpdatable key);

    interface ResourceRemovedListener {

        void onResourceRemoved(@NonNull LoadedResource<?> removed);

    }
}
