package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtil {
    private static final String TAG = "IoUtil";

    private IoUtil() {
    }

    /**
     * Closes the stream; null is ignored and a failure only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.w(TAG, "close failed: " + e.getClass().getSimpleName());
        }
    }
}
