package unnamed;

import android.content.Context;

/**
 * Reports how face unlock is set up, in the form the unlock events carry it.
 */
public final class FaceLockHelper {
    /**
     * Face unlock is not available or not turned on.
     */
    public static final String FACE_LOCK_OFF = "0";

    /**
     * The device sees faces and the user has face unlock on.
     */
    public static final String FACE_LOCK_ON = "1";

    private FaceLockHelper() {
    }

    /**
     * @param context any context; null gives FACE_LOCK_OFF
     * @return FACE_LOCK_ON or FACE_LOCK_OFF
     */
    public static String getFaceLockType(Context context) {
        return FaceDetectUtils.isEnabled(context) ? FACE_LOCK_ON : FACE_LOCK_OFF;
    }
}
