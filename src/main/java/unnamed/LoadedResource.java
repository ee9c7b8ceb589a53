package unnamed;

import androidx.annotation.NonNull;

/**
 * A loaded resource together with its size in bytes and the way to free it.
 *
 * @param <Z> the type of the resource
 */
public interface LoadedResource<Z> {
    @NonNull
    Class<Z> getResourceClass();

    @NonNull
    Z get();

    int getSize();

    void recycle();
}
