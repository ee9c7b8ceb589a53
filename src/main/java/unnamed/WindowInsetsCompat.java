package unnamed;

import android.view.WindowInsets;

/**
 * The insets (system bars, cut-outs) that a window hands its views, over the platform's
 * {@link WindowInsets}.
 */
public final class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * @return insets as seen by the app's views
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    /**
     * @return the platform insets
     */
    public WindowInsets toWindowInsets() {
        return insets;
    }
}
