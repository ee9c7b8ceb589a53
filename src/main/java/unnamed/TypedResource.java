package unnamed;

import androidx.annotation.NonNull;

/**
 * A resource holding a value of a given class.
 *
 * @param <Z> The Type of data returned by {@link #get}
 */
public interface TypedResource<Z> {
    int getSize();

    @NonNull
    Class<Z> getResourceClass();

    /**
     * Declared non-null; its type is the one named by getResourceClass.
     */
    @NonNull
    Z get();

    void recycle();
}
