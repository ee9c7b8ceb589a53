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
    Resource2<?> put(@NonNull DigestUpdatable key, @Nullable Resource2<?> resource2);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    @Nullable
    Resource2<?> remove(@NonNull DigestUpdatable key);

    interface ResourceRemovedListener {

        void onResourceRemoved(@NonNull Resource2<?> removed2);

    }
}
