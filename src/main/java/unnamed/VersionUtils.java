package unnamed;

import android.os.Build;

/**
 * The platform version the app runs on.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
