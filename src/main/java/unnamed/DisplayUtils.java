package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 支持应用屏幕方向的工具类
 */
public class DisplayUtils {
    private static final String TAG = "ActivityUtils";

    private static final String GESTURE_NAV_KEY = "secure_gesture_navigation";

    private static final int GESTURE_NAV_ON = 1;

    /**
     * 是否开启手势导航
     *
     * @param context 上下文
     * @return boolean值
     */
    public static boolean isGestureNavigationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting reads as 0, so gesture navigation counts as on only when the value is
        // exactly 1.
        int isGestureOpen = Settings.Secure.getInt(context.getContentResolver(), GESTURE_NAV_KEY, 0);
        return isGestureOpen == GESTURE_NAV_ON;
    }

    /**
     * 根据设备状态确定屏幕方向
     *
     * @param activity 传递需要处理设备屏幕方向的Activity上下文
     */
    public static void applyOrientation(Activity activity) {
        if (activity == null) {
            Logger.warn(TAG, "activity is null, can't process device screen orientation. ");
            return;
        }

        // Device state is refreshed first so the rotation checks below read current values.
        if (DeviceUtils.needsRefresh()) {
            DeviceUtils.refresh();
        }
        // Portrait is forced only when neither the device nor the mode allows free rotation.
        // Otherwise the system chooses the orientation.
        boolean isLandOrientation = (!DeviceUtils.isFreeRotationDevice()) && (!DeviceUtils.isFreeRotationMode());
        if (isLandOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * 是否横屏
     *
     * @param context 上下文
     * @return 横屏时为true
     */
    public static boolean isLandscape(Context context) {
        return DeviceUtils.isLandscape(context);
    }

    /**
     * The parts of the screen's sides that the page leaves free in portrait: the left and right
     * insets of the display cutout or curved edge, or an empty rect.
     *
     * @return a new rect; only left and right are set
     */
    public static Rect getSideRect() {
        Rect safeInsets = NotchUtil.getSafeInsets();
        if (safeInsets == null) {
            return new Rect();
        }
        return new Rect(safeInsets.left, 0, safeInsets.right, 0);
    }

    /**
     * Pads the page's content by the side rect, so nothing is drawn under the sides.
     *
     * @param activity the page
     * @param sideRect the side rect
     */
    public static void applySideRect(Activity activity, Rect sideRect) {
        if (activity == null || sideRect == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(sideRect.left, content.getPaddingTop(), sideRect.right, content.getPaddingBottom());
        }
    }

    /**
     * Lets the page's window reach into the cutout at the short edges; the content keeps clear of
     * it through applySideRect.
     *
     * @param activity the page
     */
    public static void applySideWindowFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    /**
     * Adds the side rect to the view's start and end padding.
     *
     * @param view the view
     * @param sideRect the side rect
     */
    public static void applySidePadding(View view, Rect sideRect) {
        if (view == null || sideRect == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft() + sideRect.left, view.getPaddingTop(),
                view.getPaddingRight() + sideRect.right, view.getPaddingBottom());
    }
}
