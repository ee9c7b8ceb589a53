package unnamed;

/**
 * Name under which the card engine calls {@link HiLog}; every call goes to HiLog, so its level,
 * tag prefix and printer apply.
 */
public final class Logger4 {
    private Logger4() {
    }

    public static boolean isLoggable(int level) {
        return HiLog.isLoggable(level);
    }

    public static void log(int level, String tag, String msg) {
        HiLog.log(level, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        HiLog.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        HiLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        HiLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        HiLog.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        HiLog.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        HiLog.error(tag, msg, tr);
    }
}
