package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Changes a loaded resource (crop, round corners...) before it is shown.
 *
 * @param <T> the type of the resource
 */
public interface Transformation<T> {
    /**
     * Returns the transformed resource, or the given one when nothing changed. outWidth and
     * outHeight are the size the target asked for, or ImageLoadTarget.SIZE_ORIGINAL.
     */
    @NonNull
    LoadedResource<T> transform(@NonNull Context context, @NonNull LoadedResource<T> resource, int outWidth, int outHeight);

    /**
     * Adds what identifies this transformation to the cache key.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
