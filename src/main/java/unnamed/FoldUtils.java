package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fold state, notch support and the click strip of foldable and notched phones.
 */
public final class FoldUtils {
    /**
     * Fold state: unfolded (full screen).
     */
    public static final int FOLD_STATUS_EXPANDED = 1;

    /**
     * Fold state: folded.
     */
    public static final int FOLD_STATUS_FOLDED = 2;

    /**
     * Fold state: half folded.
     */
    public static final int FOLD_STATUS_HALF_FOLDED = 3;

    /**
     * Global setting the fold state is published under; 0 when unknown.
     */
    static final String FOLD_STATUS_SETTING = "fold_screen_state";

    private FoldUtils() {
    }

    /**
     * @param context any context
     * @return the fold state published by the system, or 0 when the device reports none
     */
    public static int getFoldStatus(Context context) {
        if (context == null) {
            return 0;
        }
        return Settings.Global.getInt(context.getContentResolver(), FOLD_STATUS_SETTING, 0);
    }

    /**
     * Lets the window draw into the notch area.
     *
     * @param window the window; nothing happens for null
     */
    public static void setNotchSupport(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    /**
     * Runs the action when the view is clicked, as long as the view is attached.
     *
     * @param view the view; nothing happens for null
     * @param action the action
     */
    public static void setOnClickAction(View view, Runnable action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (action != null && v.isAttachedToWindow()) {
                action.run();
            }
        });
    }
}
