package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Makes sure directories the app writes into exist.
 */
public final class DirectoryUtils {
    private static final String TAG = "DirectoryUtils";

    private DirectoryUtils() {
    }

    /**
     * Creates the directory (with its parents) when it is missing.
     *
     * @param dirPath the directory
     * @return whether the directory exists afterwards; false for an empty path or a plain file
     */
    public static boolean checkDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            return true;
        }
        if (dir.exists()) {
            Logger.warn(TAG, "not a directory: " + dir.getName());
            return false;
        }
        return dir.mkdirs() || dir.isDirectory();
    }
}
