package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * Conversions between dp and pixels, and the size and safe insets of the screen.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Pixels of a length in dp, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    /**
     * Same as {@link #dpToPx(Context, float)}.
     */
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Length in dp of a length in pixels.
     */
    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Insets of the screen that content must keep clear of (display cutouts), in pixels; empty
     * before the application has started.
     */
    public static Rect getSafeInsets() {
        Context context = AppContext.getContext();
        Object service = context == null ? null : context.getSystemService(Context.WINDOW_SERVICE);
        if (!(service instanceof WindowManager)) {
            return new Rect();
        }
        WindowMetrics windowMetrics = ((WindowManager) service).getCurrentWindowMetrics();
        Insets insets = windowMetrics.getWindowInsets().getInsets(WindowInsets.Type.displayCutout());
        return new Rect(insets.left, insets.top, insets.right, insets.bottom);
    }
}
