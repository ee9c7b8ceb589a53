package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Tells whether unlocking by face is switched on for the current user.
 */
public final class FaceDetectUtils {
    private static final String TAG = "FaceDetectUtils";

    /**
     * Secure setting the system keeps at 1 while face unlock is on.
     */
    private static final String FACE_UNLOCK_SETTING = "face_unlock_enabled";

    private FaceDetectUtils() {
    }

    /**
     * @param context any context
     * @return true when the device can see faces and the user has face unlock on
     */
    public static boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_FACE)) {
            return false;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), FACE_UNLOCK_SETTING, 0) == 1;
        } catch (SecurityException e) {
            AppLogHolder.logger.w(TAG, "face unlock setting not readable");
            return false;
        }
    }
}
