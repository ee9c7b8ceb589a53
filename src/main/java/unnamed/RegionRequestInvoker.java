package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Resolves a string from the given info; returns {@code null} when it cannot.
 */
public interface RegionRequestInvoker {

    /**
     * Callers must check for null before using the resolved string.
     */
    @Nullable
    String resolve(@NonNull InvokerInfo info);
}
