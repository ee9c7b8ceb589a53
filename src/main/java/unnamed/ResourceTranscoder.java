package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a loaded resource of one type into a resource of another (for example a bitmap into a
 * drawable) before it is shown.
 *
 * @param <Z> the type of the loaded resource
 * @param <R> the type of the resource made of it
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * The resource made of toTranscode, or null when it can't be made.
     */
    @Nullable
    LoadedResource<R> transcode(@NonNull LoadedResource<Z> toTranscode, @NonNull Options options);
}
