package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.android.os.SystemPropertiesEx;

import java.util.Locale;

/**
 * What kind of device this is (phone, tablet, foldable, car, watch), how its screen is held and
 * sized, and what it supports. The kind is read from system properties once; the screen state is
 * read from the application's resources each time, and the fold state is kept between
 * refreshFoldState calls so that a change can be noticed.
 */
public final class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static final String CHARACTERISTICS = SystemPropertiesEx.get("ro.build.characteristics", "");

    private static final boolean IS_TABLET = CHARACTERISTICS.contains("tablet");

    private static final boolean IS_CAR = CHARACTERISTICS.contains("car");

    private static final boolean IS_WEARABLE = CHARACTERISTICS.contains("watch")
            || CHARACTERISTICS.contains("wearable");

    /**
     * The smallest width, in dp, from which a screen counts as large (an expanded foldable or a
     * tablet).
     */
    private static final int LARGE_SCREEN_DP = 600;

    /**
     * Settings.Secure value of "navigation_mode" for gesture navigation.
     */
    private static final int NAV_MODE_GESTURE = 2;

    private static volatile boolean foldExpanded;

    private static volatile boolean foldStateKnown;

    private static volatile boolean displayChanged = true;

    private DeviceUtils() {
    }

    /**
     * Reads the screen state once at start.
     */
    public static void init() {
        init(AppContext.getContext());
    }

    /**
     * Reads the screen state of the given context.
     *
     * @param context any context
     */
    public static void init(Context context) {
        if (context != null) {
            foldExpanded = isLargeConfig(context.getResources().getConfiguration());
            foldStateKnown = true;
        }
        displayChanged = false;
    }

    /**
     * Forgets the kept screen state.
     */
    public static void release() {
        foldStateKnown = false;
        displayChanged = true;
    }

    /**
     * @return whether the kept screen state is out of date
     */
    public static boolean needsRefresh() {
        return displayChanged || !foldStateKnown;
    }

    /**
     * Reads the screen state again.
     */
    public static void refresh() {
        init(AppContext.getContext());
    }

    /**
     * Reads the screen state of the activity again, after its configuration changed.
     *
     * @param activity the activity
     */
    public static void refreshDisplayMetrics(Activity activity) {
        init(activity);
    }

    /**
     * @return whether the fold state changed since it was last read
     */
    public static boolean isFolding() {
        Context context = AppContext.getContext();
        if (context == null || !isFoldable()) {
            return false;
        }
        return !foldStateKnown || foldExpanded != isLargeConfig(context.getResources().getConfiguration());
    }

    /**
     * Keeps the current fold state.
     */
    public static void refreshFoldState() {
        refresh();
    }

    public static boolean isTablet() {
        return IS_TABLET;
    }

    public static boolean isTablet(Context context) {
        return IS_TABLET;
    }

    public static boolean isPad() {
        return IS_TABLET;
    }

    public static boolean isPadDevice() {
        return IS_TABLET;
    }

    public static boolean isTabletDevice() {
        return IS_TABLET;
    }

    public static boolean isHuaweiTablet() {
        return IS_TABLET;
    }

    public static boolean isCarDevice() {
        return IS_CAR;
    }

    public static boolean isWearable() {
        return IS_WEARABLE;
    }

    public static boolean isFoldable() {
        return FoldScreenUtils.isFoldScreen();
    }

    public static boolean isFoldDevice() {
        return isFoldable();
    }

    public static boolean isFoldScreen() {
        return isFoldable();
    }

    public static boolean isFold() {
        return isFoldable();
    }

    public static boolean isFoldableDevice() {
        return isFoldable();
    }

    public static boolean isFoldableDisplay() {
        return isFoldable();
    }

    public static boolean isFoldDisplay() {
        return isFoldable();
    }

    /**
     * @return whether the device has a second screen of its own (the outer screen of a foldable
     *     that folds outward)
     */
    public static boolean isDualScreen() {
        return isFoldable() && !HwFoldScreenManagerEx.isInwardFoldDevice();
    }

    /**
     * @return whether a foldable is unfolded to its large screen
     */
    public static boolean isFoldExpanded() {
        if (!isFoldable()) {
            return false;
        }
        int mode = HwFoldScreenManagerEx.getDisplayMode();
        if (mode != HwFoldScreenManagerEx.DISPLAY_MODE_UNKNOWN) {
            return mode == HwFoldScreenManagerEx.DISPLAY_MODE_FULL;
        }
        Context context = AppContext.getContext();
        return context != null && isLargeConfig(context.getResources().getConfiguration());
    }

    public static boolean isExpanded() {
        return isFoldExpanded();
    }

    public static boolean isFoldableExpanded() {
        return isFoldExpanded();
    }

    public static boolean isUnfolded() {
        return isFoldExpanded();
    }

    public static boolean isFullFoldDisplayMode() {
        return isFoldExpanded();
    }

    public static boolean isFoldDisplayOpen(Context context) {
        return isFoldExpanded();
    }

    public static boolean isFolded() {
        return isFoldable() && !isFoldExpanded();
    }

    /**
     * @param context any context
     * @return whether the app shows on the main screen (every screen of a device that does not fold)
     */
    public static boolean isPrimaryMode(Context context) {
        return !isSecondaryMode();
    }

    /**
     * @return whether a foldable shows on its outer screen
     */
    public static boolean isSecondaryMode() {
        return isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == HwFoldScreenManagerEx.DISPLAY_MODE_SUB;
    }

    public static boolean isLandscape() {
        return isLandscape(AppContext.getContext());
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscapeByOrientation(Context context) {
        return isLandscape(context);
    }

    /**
     * @param context any context
     * @return whether the default display is turned a quarter either way
     */
    public static boolean isLandscapeByRotation(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            return isLandscape(context);
        }
        int rotation = display.getRotation();
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /**
     * @return whether the pages may be shown in landscape (tablets and foldables)
     */
    public static boolean isLandscapeSupported() {
        return IS_TABLET || isFoldable();
    }

    public static boolean isRotationSupported() {
        return isLandscapeSupported();
    }

    public static boolean isSplitScreenSupported() {
        return isLandscapeSupported();
    }

    public static boolean isFreeRotationDevice() {
        return IS_TABLET || SystemPropertiesEx.getBoolean("ro.config.support_free_rotation", false);
    }

    public static boolean isFreeRotationMode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isLargeScreen() {
        return isLargeScreen(AppContext.getContext());
    }

    public static boolean isLargeScreen(Context context) {
        return context != null && isLargeConfig(context.getResources().getConfiguration());
    }

    public static boolean isLargeScreenDevice() {
        return IS_TABLET || isFoldExpanded();
    }

    /**
     * @param context any context
     * @return whether the current screen is at least 600 dp wide
     */
    public static boolean isWideScreen(Context context) {
        return context != null && context.getResources().getConfiguration().screenWidthDp >= LARGE_SCREEN_DP;
    }

    /**
     * @return whether the pages lay out from right to left
     */
    public static boolean isReversedLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isGestureNavigation() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
    }

    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(SystemPropertiesEx.get("ro.product.locale.region", ""));
    }

    public static boolean isSupportFlashLight() {
        Context context = AppContext.getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * @return whether the magazine runs on this kind of device (not on cars and watches)
     */
    public static boolean isSupported() {
        return !IS_CAR && !IS_WEARABLE;
    }

    /**
     * @return whether the update keeps a trace of the landscape pictures it fetched (foldables and
     *     tablets, which show them)
     */
    public static boolean isTraceEnabled() {
        return isLandscapeSupported();
    }

    /**
     * @return whether videos are not played at all on this device (cars)
     */
    public static boolean isVideoPlaybackDisabled() {
        return IS_CAR;
    }

    /**
     * @return whether videos are limited by the system ("ro.config.video_play_limited")
     */
    public static boolean isVideoPlaybackLimited() {
        return SystemPropertiesEx.getBoolean("ro.config.video_play_limited", false);
    }

    /**
     * @return whether the pull-down page starts with its content already moved up (large screens)
     */
    public static boolean shouldPresetContentMargin() {
        return IS_TABLET || isFoldExpanded();
    }

    public static Point getScreenSize(Context context) {
        return getScreenSize(context, false);
    }

    /**
     * @param context any context
     * @param isRealSize true for the whole display, false for the part the app may use
     * @return the size in pixels; (0, 0) when it cannot be read
     */
    public static Point getScreenSize(Context context, boolean isRealSize) {
        Point point = new Point();
        Display display = getDefaultDisplay(context);
        if (display != null) {
            if (isRealSize) {
                display.getRealSize(point);
            } else {
                display.getSize(point);
            }
            return point;
        }
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    private static Display getDefaultDisplay(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            Logger.w(TAG, "no window manager");
            return null;
        }
        return windowManager.getDefaultDisplay();
    }

    private static boolean isLargeConfig(Configuration configuration) {
        return configuration != null && configuration.smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }
}
