/*
 * Screen helpers: dp, sp and px conversion, font-scale checks, screen size, orientation, and side
 * padding for displays with safe insets. The display and the safe insets are looked up once and
 * kept in static volatile fields shared by all callers; clearSafeInsetsCache forces a new insets
 * lookup. shouldSkipPadding tells whether side padding applies, getDefaultPadding supplies it,
 * addPadding and its callers widen views, the adapt methods adjust the window, and updateLayout
 * requests a new layout.
 */
package unnamed;

import android.widget.ScrollView;
import android.util.TypedValue;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.view.WindowManagerEx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {
    private static final String TAG = "DisplayUtils";
    private static final String EXT_DISPLAY_SIZE_UTIL_CLASS = "com.huawei.android.view.ExtDisplaySizeUtilEx";
    private static final String GET_SAFE_INSETS_METHOD = "getDisplaySafeInsets";
    private static final String FONT_SCALE_KEY = "font_scale";
    private static final float DEFAULT_SCALE = 1.0F;
    private static final float LARGE_FONT_SCALE = 1.15F;
    /**
     * Margin for comparing float font scales, so a scale equal to LARGE_FONT_SCALE up to float
     * error does not count as large.
     */
    private static final float FLOAT_EPSILON = 1.0E-6F;
    private static final float HUGE_FONT_SCALE = 1.75F;
    private static final float HALF = 0.5F;
    /**
     * Filled by getDefaultDisplay2 under the class lock; volatile so other threads see the
     * published value.
     */
    private static volatile Display defaultDisplay;
    /**
     * Holds a copy of the first Rect the vendor call returned, and stays null while that call
     * fails.
     */
    private static volatile Rect safeInsetsCache;
    /**
     * Shared buffer that getScreenHeight and getScreenWidth fill; it keeps the last values read,
     * so with no display they return those, or 0 before any read.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    private ScreenUtils() {
    }

    /**
     * Only left and right are widened; top and bottom keep their current padding. With padding
     * (16,0,16,0) on a view whose left padding is 8, the new left is 24.
     */
    public static void addPadding(View view, Rect padding) {
        if (view == null || padding == null) {
            return;
        }

        int left = view.getPaddingLeft() + padding.left;
        int top = view.getPaddingTop();
        int right = view.getPaddingRight() + padding.right;
        int bottom = view.getPaddingBottom();
        view.setPadding(left, top, right, bottom);
    }

    public static void applyActionBarPadding(Activity activity, Rect padding) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (decorView != null) {
            // Looks up the platform's action bar container by its name; addPadding ignores a null
            // view, so a missing action bar leaves nothing changed.
            int actionBarId = activity.getResources().getIdentifier("action_bar_container", "id", "android");
            View actionBar = decorView.findViewById(actionBarId);
            addPadding(actionBar, padding);
        }
    }

    public static void clearSafeInsetsCache() {
        safeInsetsCache = null;
    }

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        // Adding HALF before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + HALF);
    }

    public static float getFontScale(Context context) {
        if (context == null) {
            return 1.0F;
        }
        // Reads the system font scale setting, falling back to 1.0 when it is not set.
        return Settings.System.getFloat(context.getContentResolver(),
                FONT_SCALE_KEY,
                1.0F);
    }

    public static Display getDefaultDisplay2(Context context) {
        // Double-checked locking: the unlocked check skips the lock once a display is cached, and
        // the second check under the lock stops two threads from both looking it up. The first
        // usable context fixes the display for all later calls; with no context and no cache the
        // result is null.
        if (defaultDisplay == null && context != null) {
            synchronized (ScreenUtils.class) {
                if (defaultDisplay == null) {
                    WindowManager windowManager = null;
                    Object windowService = context.getSystemService("window");
                    if (windowService instanceof WindowManager) {
                        windowManager = (WindowManager) windowService;
                    }
                    if (windowManager != null) {
                        defaultDisplay = windowManager.getDefaultDisplay();
                    }
                }
            }
        }

        return defaultDisplay;
    }

    public static Rect getSafeInsets() {
        // A cached copy means an earlier call succeeded; failures are not cached, so each call
        // retries until one works.
        if (safeInsetsCache != null) {
            return safeInsetsCache;
        }
        try {
            // The vendor class is reached by reflection, so where it is absent the lookup fails
            // into the catch and the caller gets an empty Rect.
            Class<?> extDisplaySizeUtil = Class.forName(EXT_DISPLAY_SIZE_UTIL_CLASS);
            Object extDisplaySizeEx = extDisplaySizeUtil.newInstance();
            Method getDisplaySafeInsetsMethod = extDisplaySizeUtil.getMethod("getDisplaySafeInsets");
            Object rsEx = getDisplaySafeInsetsMethod.invoke(extDisplaySizeEx);
            if (rsEx instanceof Rect) {
                Rect rect = (Rect) rsEx;
                Logger.info(TAG, "getDisplaySafeInsets -> rect : " + rect);
                // Only the first successful caller stores its copy; the caller itself gets the
                // Rect the vendor returned, not the cached copy.
                synchronized (ScreenUtils.class) {
                    if (safeInsetsCache == null) {
                        safeInsetsCache = new Rect(rect);
                    }
                }
                return rect;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException |
                InvocationTargetException e) {
            Logger.error(TAG, "getDisplaySafeInsets -> Exception = ", e);
        }
        return new Rect();
    }

    public static int getScreenHeight(Context context) {
        if (getDefaultDisplay2(context) != null) {
            getDefaultDisplay2(context).getRealMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (getDefaultDisplay2(context) != null) {
            getDefaultDisplay2(context).getRealMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    public static boolean hasSafeInsets() {
        // Called to fill the cache; only a positive left inset counts, so insets on other sides
        // alone give false.
        getSafeInsets();
        return safeInsetsCache != null && safeInsetsCache.left > 0;
    }

    public static boolean isLandscape(Context context) {
        if (context != null) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    public static boolean isLargeFont(Context context) {
        if (context == null) {
            return false;
        }
        // Scales above 1.15 plus the epsilon count as large: 1.15 gives false, 1.3 gives true.
        return getFontScale(context) - LARGE_FONT_SCALE > FLOAT_EPSILON;
    }

    public static boolean isHugeFont(Context context) {
        // Strictly above 1.75; a null context reads as 1.0 and gives false.
        return getFontScale(context) > HUGE_FONT_SCALE;
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // A zero density would divide by zero, so 0 is returned; otherwise 100 px at density 2.75
        // gives 36.36 + 0.5, cast to 36.
        if (FloatUtils.isEqual(scale, 0.0F)) {
            return 0;
        }
        return (int) (pxValue / scale + HALF);
    }

    /**
     * 设置窗口的显示侧边模式。
     *
     * @param activity 需要设置的activity
     */
    public static void setDisplaySideMode2(Activity activity) {
        if (activity == null) {
            Logger.warn(TAG, "setDisplaySideMode -> activity is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The side mode is set through the vendor wrapper around the window's params, then
        // setAttributes hands the params back, which window attribute changes need to take effect.
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(layoutParams);
        layoutParamsEx.setDisplaySideMode(1);
        activity.getWindow().setAttributes(layoutParams);
    }

    public static int spToPx(Context context, float spValue) {
        if (context == null) {
            return 0;
        }
        // scaledDensity includes the user's font scale, so the result grows with larger system
        // fonts.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + HALF);
    }

    /**
     * @return the padding the agreement pages start from: the safe insets of the display
     */
    public static Rect getDefaultPadding() {
        Rect insets = getSafeInsets();
        // Returns a fresh copy, so callers can change it without touching the cached insets.
        return insets == null ? new Rect() : new Rect(insets);
    }

    /**
     * Keeps the scrolled text clear of the display's sides.
     *
     * @param scrollView the scroll view
     * @param origin the padding to add at the start and end
     */
    public static void adaptScrollView(ScrollView scrollView, Rect origin) {
        addPadding(scrollView, origin);
    }

    /**
     * Lets the page's window reach into the cutout at the short edges, when the display has one.
     *
     * @param activity the page
     * @param origin the padding the page keeps
     */
    public static void adaptWindow(Activity activity, Rect origin) {
        // Skips when neither left nor right padding is given, so the cutout mode changes only when
        // there is side padding to keep.
        if (activity == null || origin == null || (origin.left == 0 && origin.right == 0)) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    /**
     * Gives the navigation bar the page's background, so the page runs on under it.
     *
     * @param activity the page
     */
    public static void adaptNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // This flag lets the window draw the system bar backgrounds, which setNavigationBarColor
        // needs to have an effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        TypedValue background = new TypedValue();
        // Only a resolved color value is used; a background given as a reference or drawable keeps
        // the current bar color.
        if (activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)
                && background.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            window.setNavigationBarColor(background.data);
        }
    }

    /**
     * @param context the page
     * @return whether the page needs no side padding: in landscape, or with no safe insets
     */
    public static boolean shouldSkipPadding(Context context) {
        // In landscape hasSafeInsets is never called, because the OR stops at the first true.
        return isLandscape(context) || !hasSafeInsets();
    }

    /**
     * Lays the page out again after its paddings changed.
     *
     * @param activity the page
     */
    public static void updateLayout(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // Requesting layout on the decor view schedules a new layout pass over the window's
            // view tree so the new paddings are applied.
            decorView.requestLayout();
        }
    }
}
