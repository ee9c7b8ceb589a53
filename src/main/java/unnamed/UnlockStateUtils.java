/*
 * Holds the current unlock code in static state. setDragDirection and setUnlockType write it, and
 * getUnlockType reads it, reporting the smart-unlock code when no code is set and the application
 * is in the background. It also reads the lock and unlock types from Settings.Global under fixed
 * keys. dismissKeyguard waits on SyncPictureTask when the device is locked before asking the
 * keyguard helper to dismiss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.mainpage.SyncPictureTask;
import com.huawei.keyguard.magazine.toolbox.DragGestureDetector;

/**
 * Help to get and sync current unlock statement.
 *
 */
public class UnlockStateUtils {
    private static final String TAG = "HwUnlockStateUtils";
    /**
     * The current unlock code, starting as CODE_NONE; it is shared across all callers and has no
     * synchronization.
     */
    private static String dragCode = UnlockCode.CODE_NONE;
    /**
     * Records the last code other than CODE_NONE passed to setUnlockType; setDragDirection never
     * updates it.
     */
    private static String lastUnlockType = "";

    /**
     * dismissKeyguard .
     *
     * @param context the package context
     */
    public static void dismissKeyguard(Context context) {
        Logger.info(TAG, "package dismiss keyguard : " + context.getPackageName());
        KeyguardHelper mKeyguardManager = MagazineKeyguardManager.getInstance();
        // Without a helper, nothing is dismissed and the call only logs.
        if (mKeyguardManager == null) {
            Logger.error(TAG, "get KeyguardManager service failed");
            return;
        }

        if (mKeyguardManager.isKeyguardEnabled(context)) {
            // The wait happens only while locked; an enabled but unlocked keyguard is dismissed at
            // once.
            if (mKeyguardManager.isLocked(context)) {
                Logger.info(TAG, "waitForDon");
                SyncPictureTask.waitForDone();
            }

            // The cast requires context to be an Activity here; any other Context throws
            // ClassCastException.
            mKeyguardManager.dismissKeyguard((Activity) context, null);
        }
    }

    public static String getLastUnlockType() {
        return lastUnlockType;
    }

    /**
     * unlockCode.
     *
     * @return code
     */
    public static String getUnlockType() {
        // Example: after setDragDirection(UP), dragCode is "3", which is returned whatever the
        // foreground state.
        if (!UnlockCode.CODE_NONE.equals(dragCode)) {
            return dragCode;
        }

        // if no change and application is in background, report smart unlock
        if (!MagazineApplication.isInForeground()) {
            // In the background with no code, "1" is returned and dragCode stays unchanged.
            return UnlockCode.CODE_SMART;
        }

        // In the foreground with no code, this returns CODE_NONE, which is "0".
        return dragCode;
    }

    /**
     * get the method that used to unlock phone before lock.
     *
     * @param context context
     * @return the different method
     * @see android.provider.Settings.Global
     */
    public static String getPasswordLockType(Context context) {
        if (context == null) {
            Logger.warn(TAG, "getPasswordLockType context is null");
            return "";
        }
        // Settings.Global.getString returns null when the key is unset, so callers may get null as
        // well as an empty string.
        return Settings.Global.getString(context.getContentResolver(), LockTypeKeys.LOCK_TYPE_KEY);
    }

    /**
     * get the method that used to unlock phone.
     *
     * @param context context
     * @return the different method
     * @see android.provider.Settings.Global
     */
    public static String getSystemLockType(Context context) {
        if (context == null) {
            Logger.warn(TAG, "getSystemLockType context == null");
            return "";
        }
        // Same contract as getPasswordLockType, but reads the unlock-type key.
        return Settings.Global.getString(context.getContentResolver(), UnlockTypeKeys.UNLOCK_TYPE_KEY);
    }

    /**
     * set drag direction code.
     *
     * @param direction from UI
     */
    public static void setDragDirection(DragGestureDetector.DragDirection direction) {
        // Any other direction, including null, resets the code to CODE_NONE.
        if (direction == DragGestureDetector.DragDirection.DOWN) {
            dragCode = UnlockCode.CODE_DOWN;
        } else if (direction == DragGestureDetector.DragDirection.UP) {
            dragCode = UnlockCode.CODE_UP;
        } else {
            dragCode = UnlockCode.CODE_NONE;
        }
    }

    /**
     * setUnlockType.
     *
     * @param code to set
     */
    public static void setUnlockType(String code) {
        // CODE_NONE clears dragCode but keeps lastUnlockType. A null code is stored in both
        // fields, and getUnlockType then returns null.
        if (!UnlockCode.CODE_NONE.equals(code)) {
            lastUnlockType = code;
        }
        dragCode = code;
    }

    /**
     * UnlockCode.
     */
    public interface UnlockCode {
        /**
         * CODE_NONE.
         */
        String CODE_NONE = "0";

        /**
         * CODE_SMART.
         */
        String CODE_SMART = "1";

        /**
         * CODE_OTHER.
         */
        String CODE_OTHER = "5";

        /**
         * CODE_UP.
         */
        String CODE_UP = "3";

        /**
         * CODE_DOWN.
         */
        String CODE_DOWN = "4";
    }

    /**
     * LockTypeKeys.
     */
    public interface LockTypeKeys {
        /**
         * The Settings.Global key read by getPasswordLockType.
         */
        String LOCK_TYPE_KEY = "keyguard_lock_unlock_type_notify";
        String LOCK_WITH_PASSWORD = "lock_with_password";
        String LOCK_NO_PASSWORD = "lock_no_password";
    }

    /**
     * UnlockTypeKeys.
     */
    public interface UnlockTypeKeys {
        /**
         * The Settings.Global key read by getSystemLockType.
         */
        String UNLOCK_TYPE_KEY = "keyguard_unlock_type_notify";
        String UNLOCK_PASSWORD = "unlock_password";
        String UNLOCK_SMART = "unlock_smart";
        String UNLOCK_NO_PASSWORD = "unlock_no_password";
        String UNLOCK_FINGERPRINT = "fingerprint_unlock";
        String UNLOCK_FACE = "face_unlock";
        String UNLOCK_COAUTH = "coauth_unlock";
        String UNLOCK_OTHER = "unlock_other";
    }
}
