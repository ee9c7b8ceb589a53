package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Files of ad pictures that the ad service already stored on the device.
 */
public final class AdFileCache {
    private AdFileCache() {
    }

    /**
     * @param path the stored path of the ad picture
     * @return the file at that path; for an empty path a file that does not exist
     */
    public static File getFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return new File(MagazineFileUtils.HIAD_DIR, ".none");
        }
        return new File(path);
    }
}
