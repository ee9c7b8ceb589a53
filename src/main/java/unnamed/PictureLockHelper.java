package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.database.LegacyDataTranslator;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

/**
 * Tells whether the user has locked the lock screen on one picture.
 */
public final class PictureLockHelper {
    private PictureLockHelper() {
    }

    /**
     * A picture is locked when its file is the one the user locked the lock screen on. A null
     * picture, or no locked picture at all, gives false.
     */
    public static boolean isLocked(BigPictureInfo info) {
        if (info == null) {
            return false;
        }
        String lockedPath = LegacyDataTranslator.getUserLockedPicPath(AppContext.getContext());
        return !TextUtils.isEmpty(lockedPath) && lockedPath.equals(info.getFilePath());
    }
}
