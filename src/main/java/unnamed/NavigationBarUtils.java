/*
 * Static helpers that change how an activity window shows the status bar, navigation bar and
 * display cutout. Each one reads the window's layout attributes or decor view system UI
 * visibility, adds or clears bits, and writes the result back with setAttributes or
 * setSystemUiVisibility, which is what makes the window apply it. Vendor-specific settings go
 * through WindowManagerEx.LayoutParamsEx wrapped around the same attributes object. All methods
 * except setTransparentNavigation return early on a null argument.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.huawei.android.view.ViewEx;
import com.huawei.android.view.WindowManagerEx;

public class NavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";

    private static final int HW_FLAG_NOTCH_SUPPORT = 0x00000200;
    /**
     * Hides the navigation bar, lays content out stable and fullscreen, and uses sticky immersive
     * mode, so a swipe reveals the bars only temporarily.
     */
    private static final int IMMERSIVE_UI_FLAGS =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide navigation
                    // just keep immersive mode
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static final int CUTOUT_FLAG = 0x00400000;
    /**
     * Computed once at class load, including the ViewEx call, and only ever ORed into existing
     * visibility bits.
     */
    private static final int STATUS_BAR_FLAGS = IMMERSIVE_UI_FLAGS | CUTOUT_FLAG | (ViewEx.getStatusBarFlag(3));

    private NavigationBarUtils() {
    }

    /**
     * 设置全面屏挖孔区域
     *
     * @param mContext 上下文
     */
    public static void enableFullscreenCutout(Activity mContext) {
        if (mContext == null) {
            return;
        }
        Window window = mContext.getWindow();

        // 获取原来的可见区
        if (window == null) {
            return;
        }
        int originSystemUiVisibility = window.getDecorView().getSystemUiVisibility();

        // 添加沉浸式标志，已全部存在时不再设置
        int systemUiVisibility = (originSystemUiVisibility | IMMERSIVE_UI_FLAGS
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // If every flag is already present, the method returns here, so the cutout mode below is
        // not written again either.
        if (originSystemUiVisibility == systemUiVisibility) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        LayoutParams attributes = window.getAttributes();

        // 刘海区域总是显示
        WindowManagerEx.LayoutParamsEx.setDisplayCutoutModeAlways(attributes);
        window.setAttributes(attributes);
    }

    /**
     * 设置窗口不可获取焦点
     *
     * @param window 窗口
     */
    public static void setAltFocusable(Window window) {
        if (window == null) {
            AppLogger.warn(TAG, "window null!");
            return;
        }
        // Passing the flag as both value and mask changes only that bit and leaves the other
        // window flags intact.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 清除窗口不可获取焦点的标志
     *
     * @param window 窗口
     */
    public static void clearAltFocusable(Window window) {
        if (window == null) {
            AppLogger.warn(TAG, "window null!");
            return;
        }
        // Clears only the not-focusable bit, undoing setAltFocusable without touching other flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 设置全面屏的挖孔模式
     *
     * @param window 应用的当前窗口
     */
    public static void setNotchFlag(Window window) {
        if (window == null) {
            return;
        }

        // 1.设置 flag
        LayoutParams attributes = window.getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(attributes);
        layoutParamsEx.addHwFlags(HW_FLAG_NOTCH_SUPPORT);
        window.setAttributes(attributes);

        // 2.状态栏设置沉浸式效果
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // ORing keeps any visibility bits set earlier; this method never clears any.
        systemUiVisibility |= STATUS_BAR_FLAGS;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * setTransparentNavigation
     *
     * @param activity activity
     * @param showWallpaper showWallpaper
     */
    public static void setTransparentNavigation(Activity activity, boolean showWallpaper) {
        // The activity and its window must be non-null, since nothing is checked here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (showWallpaper) {
            activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

        }
        LayoutParams lp = activity.getWindow().getAttributes();
        // 1. 使短边适配刘海
        lp.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        // 2. 绘制系统栏背景并取消全屏
        lp.flags = (lp.flags | LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) & (~LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(lp);
        // Unlike the other helpers, this replaces the whole visibility value with
        // ViewUtils.FULL_SCREEN_FLAGS, and skips the call when it already matches.
        if (ViewUtils.FULL_SCREEN_FLAGS != activity.getWindow().getDecorView().getSystemUiVisibility()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(ViewUtils.FULL_SCREEN_FLAGS);
        }

        // 3. 设置显示侧边模式
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(lp);
        layoutParamsEx.setDisplaySideMode(1);

        // Writes the attributes back once more with the notch flag added, after the side mode was
        // set on the attributes object.
        NavigationBarUtils.addHwNotchFlag(activity.getWindow());
    }

    /**
     * 给Window添加刘海屏适配的标志
     *
     * @param window 窗口
     */
    public static void addHwNotchFlag(Window window) {
        // Does the same attribute step as setNotchFlag, without touching system UI visibility.
        if (window == null) {
            return;
        }
        // 设置 HwFlags
        LayoutParams attributes = window.getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(attributes);
        layoutParamsEx.addHwFlags(HW_FLAG_NOTCH_SUPPORT);
        window.setAttributes(attributes);
    }
}
