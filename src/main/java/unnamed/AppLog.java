package unnamed;

/**
 * Logger of the commerce cards and promotions, with static shortcuts for the app gallery helpers.
 */
public final class AppLog {
    public static final Logger2 logger = new Logger2("CommerceAppLog", android.util.Log.VERBOSE);

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logger.e(tag, msg, tr);
    }
}
