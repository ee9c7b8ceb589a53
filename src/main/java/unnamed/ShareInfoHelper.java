package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;

/**
 * Gets a picture ready to be shared: the share path reads the picture from its file, so a picture
 * that does not name its file yet is given the one it is kept under.
 */
public final class ShareInfoHelper {
    private static final String TAG = "ShareInfoHelper";

    private ShareInfoHelper() {
    }

    /**
     * Sets the file path of a picture that has none to the file of its unique name: in the
     * download folder when it was downloaded, else under the pictures' root. Nothing changes when
     * the picture already names a file, has no unique name, or that file does not exist.
     *
     * @param info the picture to share, may be null
     */
    public static void prepare(BigPictureInfo info) {
        if (info == null || !TextUtils.isEmpty(info.getFilePath())) {
            return;
        }
        String name = info.getIdentityName();
        if (TextUtils.isEmpty(name)) {
            Logger.warn(TAG, "prepare: picture has neither path nor name");
            return;
        }
        String dir = info.isDownloaded() ? MagazineUtils2.getDownloadDirPath() : MagazineUtils2.getPicPathRoot();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir, name);
        if (file.isFile()) {
            info.setFilePath(file.getPath());
        } else {
            Logger.warn(TAG, "prepare: no file for the picture");
        }
    }
}
