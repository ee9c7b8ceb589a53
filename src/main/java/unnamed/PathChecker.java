package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks file paths that the magazine builds from names it got from outside (picture names,
 * server ids) before it writes or moves files there.
 */
public final class PathChecker {
    private static final String TAG = "PathChecker";

    private static final String PARENT_STEP = "..";

    private PathChecker() {
    }

    /**
     * A path is valid when it is not empty, holds no NUL character and has no ".." step, so a
     * name taken from outside can't lead out of the folder it is joined to.
     *
     * @param path the path
     * @return whether it is valid
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path) || path.indexOf('\0') >= 0) {
            return false;
        }
        String normalized = path.replace('\\', '/');
        for (String step : normalized.split("/")) {
            if (PARENT_STEP.equals(step)) {
                Logger.warn(TAG, "path has a parent step");
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as {@link #isValidPath(String)}, and the path must not name a directory.
     *
     * @param path the path
     * @return whether it is valid
     */
    public static boolean isPathValid(String path) {
        return isValidPath(path) && !new File(path).isDirectory();
    }
}
