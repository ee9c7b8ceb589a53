/*
 * Supplies a Task yielding a RegionResult for a context, and accepts RegionRequestInvoker
 * listeners.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

public interface TaskProvider {

    @NonNull
    Task<RegionResult> fetchTask(@NonNull Context context);

    void addListener(@NonNull RegionRequestInvoker listener);
}
