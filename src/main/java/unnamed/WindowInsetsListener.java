package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

/**
 * Listener interface for view to setup behavior that needs to dispatch or consume window insets.
 */
public interface WindowInsetsListener {

  /**
   * The result may be null. Insets are delivered for the given panel.
   */
  @Nullable
  WindowInsetsCompat onApplyWindowInsets(
      @NonNull View panel,
      @NonNull WindowInsetsCompat insets);
}
