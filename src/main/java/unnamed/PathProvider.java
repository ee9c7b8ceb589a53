package unnamed;

import android.content.Context;

/**
 * Directories the app writes to.
 */
public final class PathProvider {
    /**
     * Log directory inside the app's files directory, in the form the file sink resolves.
     */
    private static final String LOG_DIR = "/FilesDir/log";

    private PathProvider() {
    }

    public static String getLogDir(Context context) {
        return LOG_DIR;
    }
}
