package unnamed;

import android.os.Environment;

/**
 * The state of the shared storage the pictures are kept on ("mounted" when it can be written).
 */
public final class StorageUtils {
    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * @return the state of the shared storage, as Environment names it; "unknown" when it cannot
     *     be read
     */
    public static String getStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (RuntimeException e) {
            Logger.w(TAG, "storage state unreadable");
            return Environment.MEDIA_UNKNOWN;
        }
    }

    /**
     * Same as getStorageState.
     *
     * @return the state of the shared storage
     */
    public static String getExternalStorageState() {
        return getStorageState();
    }
}
