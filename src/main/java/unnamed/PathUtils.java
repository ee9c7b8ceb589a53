package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Turns a path into the canonical path of the file it names, with ".." and links resolved.
 */
public final class PathUtils {
    private static final String TAG = "PathUtils";

    private PathUtils() {
    }

    /**
     * @param path a path
     * @return its canonical path; the plain path when it cannot be resolved; null for null
     */
    public static String resolve(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            Logger.w(TAG, "resolve failed");
            return file.getPath();
        }
    }
}
