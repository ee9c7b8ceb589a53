package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads the text colour of the app's current theme.
 */
public final class ThemeManager {
    private static final String TAG = "ThemeManager";
    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The theme's primary text colour, or 0 when there is no context or the theme sets none.
     */
    public int getThemeTextColor() {
        Context context = AppContext.getContext();
        if (context == null) {
            return 0;
        }
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        try {
            return array.getColor(0, 0);
        } catch (UnsupportedOperationException e) {
            Logger.w(TAG, "textColorPrimary is not a colour");
            return 0;
        } finally {
            array.recycle();
        }
    }
}
