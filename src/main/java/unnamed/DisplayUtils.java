package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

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
}
