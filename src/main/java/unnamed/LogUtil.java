package unnamed;

/**
 * The app's {@link Logger} under the name the picture database and pager call it by, with the
 * few extra forms they use.
 */
public final class LogUtil extends Logger {
    private LogUtil() {
    }

    /**
     * Debug line that is only written when {@code force} is set or debug lines are on.
     */
    public static void debug(boolean force, String tag, String msg) {
        if (force) {
            println(android.util.Log.INFO, tag, msg, null);
        } else {
            debug(tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    public static void caution(String tag, String scene, String msg) {
        warn(tag, scene, msg);
    }

    public static void warnException(String tag, String msg, Throwable tr) {
        warn(tag, msg, tr);
    }

    public static void log(String tag, String scene, String msg) {
        info(tag, scene, msg);
    }

    public static String getErrorInfo(Throwable tr) {
        return describe(tr);
    }
}
