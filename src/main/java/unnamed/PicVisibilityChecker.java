package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

/**
 * Decides which pictures the user has taken out of the rotation.
 */
public final class PicVisibilityChecker {
    private PicVisibilityChecker() {
    }

    /**
     * A picture is excluded when it is hidden, marked private, or disliked. A null picture is
     * excluded too.
     */
    public static boolean isExcluded(BigPictureInfo info) {
        if (info == null) {
            return true;
        }
        return info.isHidden() || info.isPrivate() || info.isDislike();
    }
}
