/*
 * Static helpers that compute screen insets in pixels: status bar, navigation bar, notch width and
 * full screen height, plus orientation and notch checks. Notch detection combines a system
 * property read once at class load with the shared static notchRect, notchState and isFoldNotch,
 * which start empty, 0 and false. getStatusBarHeightCompat chooses between the plain system status
 * bar height and getNotchStatusBarHeight. That choice depends on hasNotch, orientation and fold
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.magazine.R;

public class NotchUtils {
    private static final String TAG = "HwNotchUtils";
    /**
     * Shared notch bounds; while empty, getNotchWidth returns 0 and hasNotch rests on the system
     * property alone.
     */
    private static Rect notchRect;
    private static boolean isFoldNotch;
    private static int notchState;

    static {
        isFoldNotch = false;
        notchRect = new Rect();
        notchState = 0;
    }

    /**
     * Both properties are read once when the class loads; IS_TABLET is true only when the build
     * characteristics value is exactly "tablet".
     */
    private static final boolean IS_TABLET = "tablet".equals(SystemProperties.get("ro.build.characteristics", "default"));
    private static final String NOTCH_SIZE_PROP = SystemProperties.get("ro.config.hw_notch_size", "");
    private static final boolean HAS_NOTCH = !TextUtils.isEmpty(NOTCH_SIZE_PROP);
    public static final int NOTCH_STATE_NONE = 0;
    /**
     * isNotchEnabled compares notchState with this value.
     */
    public static final int NOTCH_STATE_SET = 1;

    /**
     * Returns the fixed dimension kg_info_view_container_start_pad whenever it is positive,
     * ignoring i; only otherwise is theme attribute i resolved and the resource it points to
     * measured. Gives 0 for a null context or an unresolved attribute.
     */
    public static int getAttrDimension(Context context, int i) {
        if (context == null) {
            return 0;
        }
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.kg_info_view_container_start_pad);
        if (dimensionPixelSize > 0) {
            return dimensionPixelSize;
        }
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return context.getResources().getDimensionPixelSize(typedValue.resourceId);
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, which leads to 0 here.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getNotchWidth() {
        return notchRect.width();
    }

    public static int getNotchSafetySpace() {
        return (AppContext.getContext() == null || !hasNotch()) ? 0 : AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.notch_safety_space);
    }

    public static int getNotchStatusBarHeight(Context context) {
        if (context == null || context.getResources() == null) {
            Logger.error(TAG, "getNotchStatusBarHeight: context is null !!!");
            return 0;
        }
        // Outside the notch-in-portrait case, and on devices that are not inward-folding, the
        // fixed notch_status_bar_height dimension is used. Otherwise the larger of notch width and
        // system status bar height wins, e.g. notch width 0 and status bar 80 give 80.
        boolean notchInPortrait = hasNotch() && !isLandscape(context) && !isFoldNotchEnabled();
        if (!notchInPortrait && !HwFoldScreenManagerEx.isInwardFoldDevice()) {
            return context.getResources().getDimensionPixelSize(R.dimen.notch_status_bar_height);
        }
        return KgBaseUtils.maxInt(getNotchWidth(), getStatusBarHeight(context));
    }

    public static int getScreenHeight(Context context) {
        // Fallback estimate, kept if querying the real display metrics throws: app display height
        // plus navigation and status bar heights.
        int i = context.getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight(context) + getStatusBarHeight(context);
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            // Landscape takes the shorter side and portrait the longer, e.g. real metrics 1080 by
            // 2340 give 1080 in landscape and 2340 in portrait.
            i = DeviceUtils.isLandscape(context) ? Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    : Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } catch (Exception e) {
            Logger.error(TAG, "getScreenHeight error: " + e.getMessage());
        }
        return i;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null || context.getResources() == null) {
            Logger.error(TAG, "getStatusBarHeight: context == null !!!");
            return 0;
        }
        int i = 0;
        try {
            // A missing identifier 0 makes getDimensionPixelSize throw
            // Resources.NotFoundException, caught below, so each failure returns 0.
            i = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            return i;
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "getStatusBarHeight: IllegalArgumentException");
            return i;
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "getStatusBarHeight: Resources.NotFoundException");
            return i;
        } catch (Exception e2) {
            Logger.error(TAG, "getStatusBarHeight: Exception");
            return i;
        }
    }

    public static int getStatusBarHeightCompat(Context context) {
        if (hasNotch()) {
            return getNotchStatusBarHeight(context);
        }
        return getStatusBarHeight(context);
    }

    public static boolean isNotchEnabled() {
        return notchState == 1;
    }

    public static boolean hasNotch() {
        // True when the notch-size property is set or notchRect is non-empty.
        return HAS_NOTCH || !notchRect.isEmpty();
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isFoldNotchEnabled() {
        // Requires both the fold flag and notchState equal to NOTCH_STATE_SET.
        return isFoldNotch && isNotchEnabled();
    }
}
