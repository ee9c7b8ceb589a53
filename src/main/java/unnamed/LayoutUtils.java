package unnamed;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.huawei.android.app.IHwActivitySplitterImplEx;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.view.blur.BlurCornerView;

public class LayoutUtils {
    private static final String TAG = "LayoutUtils";

    private static final int INVALID_SIZE = Integer.MIN_VALUE;

    private static final float EPS = 0.000001f;

    private static final int ITEM_SPACING_DP = 12;

    private static final int ITEM_WIDTH_DP = 145;

    private static final int DEFAULT_COLUMNS = 2;

    private static final int TABLET_COLUMNS = 3;

    private static final int WIDE_COLUMNS = 4;

    private LayoutUtils() {
    }

    public static int getColumnCount(@NonNull Context context) {
        if (context == null) {
            Logger.error(TAG, "getColumnNum fail, context is null!");
            return 0;
        }
        // The right inset is taken equal to the left, which assumes symmetric safe insets.
        int insetLeft = ScreenUtils.getSafeInsets().left;
        int insetRight = insetLeft;
        int paddingStart = getThemeDimension(context, 33620174);
        int paddingEnd = getThemeDimension(context, 33620175);
        int screenWidth = getScreenWidth(context, false);
        int availableWidth = screenWidth - insetLeft - insetRight - paddingStart - paddingEnd;
        // The 290 fallback avoids dividing by zero, which would round to Integer.MAX_VALUE.
        float itemWidth = BusinessTypeSwitch.dpToPx(context, 145.0f)
                != 0 ? BusinessTypeSwitch.dpToPx(context, 145.0f) : (float) 290;
        // Rounds rather than floors. For example, 1300 px / 435 px (145 dp at density 3) = 2.99,
        // giving 3 columns. A negative width can give 0 or fewer.
        int columns = Math.round(availableWidth * 1.0f / itemWidth);
        Logger.info(TAG, "getColumnNum: num is " + columns);
        return columns;
    }

    /**
     * Fixed counts by device class, independent of actual width.
     */
    public static int getColumnCountByScreen(Context context) {
        if (context == null) {
            Logger.error(TAG, "getColumnNum fail, context is null!");
            return 0;
        }
        if (DeviceUtils.isLargeScreen()) {
            boolean isWideScreen = DeviceUtils.isWideScreen(context);
            return isWideScreen ? WIDE_COLUMNS : TABLET_COLUMNS;
        }
        return DEFAULT_COLUMNS;
    }

    public static int getThemeDimension(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return 0;
        }
        boolean isResolve = theme.resolveAttribute(resId, outValue, true);
        if (isResolve) {
            return context.getResources().getDimensionPixelSize(outValue.resourceId);
        } else {
            Logger.error(TAG, "get resources error!");
        }
        return 0;
    }

    public static int getItemSize(@NonNull Context context, boolean onDp) {
        if (context == null) {
            Logger.error(TAG, "getItemSize fail, context is null!");
            return 0;
        }
        int column = getColumnCount(context);
        if (column == 0) {
            Logger.error(TAG, "error: column is zero!");
            return 0;
        }
        float density = getScreenDensity();
        // Catches zero and negative density, which would otherwise divide by zero below.
        if (density - 0.0f < EPS) {
            Logger.error(TAG, "error: density is zero!");
            return 0;
        }
        int screenWidth = getScreenWidth(context, false);
        int paddingStart = getThemeDimension(context, 33620174);
        int paddingEnd = getThemeDimension(context, 33620175);
        int insetLeft = ScreenUtils.getSafeInsets().left;
        int insetRight = insetLeft;
        // Subtracts the gaps between columns. For example, 1080 px wide with no padding or insets,
        // 2 columns, and a 36 px gap (12 dp at density 3) leaves 1044.
        int remainingSpace = screenWidth - paddingStart - paddingEnd - (column - 1) * BusinessTypeSwitch.dpToPx(context,
                12.0f) - insetLeft - insetRight;
        // Only exactly zero is rejected. A negative remainder passes through as a negative size.
        if (remainingSpace == 0) {
            Logger.error(TAG, "error: remainingSpace is zero!");
            return 0;
        }

        // Integer division drops the remainder. For example, 1044 / 2 = 522 px, or 174 dp at
        // density 3.
        int itemSizePixel = (int) (remainingSpace / column);
        int itemSize = onDp ? (int) (itemSizePixel / density) : itemSizePixel;

        Logger.info(TAG, "itemSize: " + itemSize);
        return itemSize;
    }

    private static float getScreenDensity() {
        Object object = MagazineApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (object instanceof WindowManager) {
            WindowManager wm = (WindowManager) object;
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            return metric.density;
        }
        return 0.0f;
    }

    /**
     * Returns {0, 0} when the window service is unavailable or the density is not positive.
     */
    public static int[] getScreenSize(boolean dp) {
        int width;
        int height;
        float density;
        Object object = MagazineApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (object instanceof WindowManager) {
            WindowManager wm = (WindowManager) object;
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels;
            height = metric.heightPixels;
            density = metric.density;
            if (density - 0.0f < EPS) {
                Logger.error(TAG, "error: density is zero!");
                return new int[]{0, 0};
            }
            // Rounds to the nearest dp. For example, 1080 px at density 2.75 gives 393.
            width = dp ? Math.round(width / density) : width;
            height = dp ? Math.round(height / density) : height;
            Logger.debug(TAG, "screen size is:" + width + ", density:" + density);
            return new int[]{width, height};
        }

        return new int[]{0, 0};
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            Logger.warn(TAG, "getScreenHeight, activity can not be null!");
            // INVALID_SIZE is Integer.MIN_VALUE, so callers must check before doing arithmetic.
            return INVALID_SIZE;
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if (displayMetrics == null) {
            Logger.warn(TAG, "getDisplayMetrics failed!");
            return INVALID_SIZE;
        }
        Logger.debug(TAG, "heightPixels : " + displayMetrics.heightPixels);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context, boolean dp) {
        int width = getScreenSize(dp)[0];
        if (context instanceof Activity) {

            Activity activity = (Activity) context;
            if (isSplitMode2(activity, false)) {
                // In split mode the window width replaces the display width, in pixels whatever dp
                // is.
                width = getWindowWidth(activity);
            }
        }
        return width;
    }

    /**
     * Returns 0 on failure, the same value as fully transparent black.
     */
    public static int getThemeColor(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return 0;
        }
        int color;
        boolean isResolve = theme.resolveAttribute(resId, outValue, true);
        if (isResolve) {
            color = context.getResources().getColor(outValue.resourceId);
        } else {
            Logger.error(TAG, "get color resources error!");
            return 0;
        }
        return color;
    }

    public static int getWindowWidth(Activity activity) {
        if (activity == null) {
            Logger.warn(TAG, "getWindowWidth, activity can not be null!");
            return INVALID_SIZE;
        }
        int windowWidth = activity.getWindow().getAttributes().width;
        // Non-positive values include the MATCH_PARENT and WRAP_CONTENT layout constants, so fall
        // back to the display width.
        if (windowWidth <= 0) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            if (displayMetrics == null) {
                Logger.warn(TAG, "getDisplayMetrics failed!");
                return INVALID_SIZE;
            }
            windowWidth = displayMetrics.widthPixels;
        }

        Logger.debug(TAG, "windowWidth : " + windowWidth);
        return windowWidth;
    }

    private static boolean isSplitMode2(Activity activity, boolean isLandscape) {
        return new IHwActivitySplitterImplEx(activity, isLandscape).isSplitMode();
    }

    public static void applyBlurStyle(Context context, BlurCornerView blurView, int radius, float blurRadius, float
            saturation, int overlayColor) {
        // Only the corner radius is converted from dp to px. The other values pass through
        // unchanged.
        blurView.setCornerRadius(ScreenUtils.dpToPx(context, radius));
        blurView.setSaturation(saturation);
        blurView.setOverlayColor(overlayColor);
        blurView.setBlurRadius(blurRadius);
    }

}
