package unnamed;

import androidx.annotation.NonNull;

import android.view.View;

/**
 * Implementations must return non-null insets even when they leave them unchanged.
 */
public interface WindowInsetsListener2 {
    /**
     * @param v      The view that is registered to listen for changes.
     * @param insets The insets as they arrive on that view.
     * @return The insets to use by the view and its subviews.
     */
    @NonNull
    WindowInsetsCompat applyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets);
}
