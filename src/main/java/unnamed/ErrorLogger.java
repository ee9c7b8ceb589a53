package unnamed;

/**
 * Logs the commerce SDK's internal errors that have no better place, under one tag.
 */
public final class ErrorLogger {
    private static final String TAG = "CommerceError";

    private ErrorLogger() {
    }

    public static void log(String msg) {
        Logger.e(TAG, msg);
    }
}
