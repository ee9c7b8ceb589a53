/*
 * Callback interface with one method that is handed a non-null Android Context.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

public interface ContextListener
{
    void onContextAvailable(@NonNull Context context);
}
