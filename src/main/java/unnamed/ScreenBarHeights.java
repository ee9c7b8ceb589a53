package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The heights, in pixels, of the status bar and the navigation bar of the screen.
 */
public final class ScreenBarHeights {
    private final int statusBarHeight;
    private final int navigationBarHeight;

    private ScreenBarHeights(int statusBarHeight, int navigationBarHeight) {
        this.statusBarHeight = statusBarHeight;
        this.navigationBarHeight = navigationBarHeight;
    }

    /**
     * The heights read from the system's dimensions; 0 where there is none.
     */
    public static ScreenBarHeights of(Context context) {
        return new ScreenBarHeights(dimen(context, "status_bar_height"), dimen(context, "navigation_bar_height"));
    }

    private static int dimen(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
