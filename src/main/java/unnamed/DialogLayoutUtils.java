package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the content of dialogs to the card width of the screen.
 */
public final class DialogLayoutUtils {
    private DialogLayoutUtils() {
    }

    /**
     * Gives the view this width; nothing happens for a width of 0 or less.
     */
    public static void setWidth(View view, int width) {
        if (view == null || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * Pads the view left and right so that its content is at most width wide on this screen.
     */
    public static void applyPadding(View view, int width) {
        if (view == null || width <= 0) {
            return;
        }
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int side = Math.max(0, (screenWidth - width) / 2);
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }
}
