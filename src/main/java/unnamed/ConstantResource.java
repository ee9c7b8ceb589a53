/*
 * A LoadedResource that wraps one fixed non-null value. It reports a size of 1, and recycling does
 * nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ConstantResource<T> implements LoadedResource<T> {
    protected final T value;

    public ConstantResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        // Reports the runtime class of the value, which may be a subclass of T.
        return (Class<T>) this.value.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return this.value;
    }
}
