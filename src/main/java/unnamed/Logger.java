package unnamed;

import android.util.Log;

import java.util.function.Supplier;

/**
 * The app's static logger over android.util.Log. A line goes out when android.util.Log finds its
 * level loggable for the app tag {@link #ROOT_TAG}; every line carries "tag: message".
 * Three-string forms add the scene or method of the call as "tag: [scene] message".
 * Parts of the app call it under other names, which extend this class.
 */
public class Logger {
    /**
     * Android tag under which every line of the app is written.
     */
    public static final String ROOT_TAG = "Magazine";

    /**
     * Sink that writes through this class; the log set-up of the application starts with it.
     */
    public static final ConsoleLogger DEFAULT_LOGGER = new ConsoleLogger() {
        @Override
        public void d(String tag, String msg) {
            Logger.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Logger.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Logger.w(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Logger.e(tag, msg);
        }
    };

    /**
     * The other names of this logger (such as {@link HwLog}) extend it and share its methods.
     */
    protected Logger() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(ROOT_TAG, level);
    }

    public static boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    /**
     * Writes one line at the given level; a throwable, when given, follows with its stack trace.
     */
    public static void println(int level, String tag, String msg, Throwable tr) {
        if (!isLoggable(level)) {
            return;
        }
        String line = tag + ": " + msg;
        if (tr != null) {
            line = line + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, ROOT_TAG, line);
    }

    private static String scoped(String scene, String msg) {
        return "[" + scene + "] " + msg;
    }

    // ---- verbose
    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String scene, String msg) {
        println(Log.VERBOSE, tag, scoped(scene, msg), null);
    }

    // ---- debug
    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String scene, String msg) {
        println(Log.DEBUG, tag, scoped(scene, msg), null);
    }

    public static void debugTagged(String tag, String scene, String msg) {
        debug(tag, scene, msg);
    }

    public static void debugEvent(String tag, String event, String msg) {
        debug(tag, event, msg);
    }

    public static void logMethod(String tag, String method, String msg) {
        debug(tag, method, msg);
    }

    /**
     * Debug line whose text is only built when debug lines are written.
     */
    public static void dLazy(String tag, Supplier<String> msg) {
        if (isDebugEnabled()) {
            println(Log.DEBUG, tag, msg.get(), null);
        }
    }

    // ---- info
    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String scene, String msg) {
        println(Log.INFO, tag, scoped(scene, msg), null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(Log.INFO, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String scene, String msg) {
        println(Log.INFO, tag, scoped(scene, msg), null);
    }

    public static void infoTagged(String tag, String scene, String msg) {
        info(tag, scene, msg);
    }

    public static void infoEvent(String tag, String event, String msg) {
        info(tag, event, msg);
    }

    public static void infoWithMethod(String tag, String method, String msg) {
        info(tag, method, msg);
    }

    public static void infoWithScene(String tag, String scene, String msg) {
        info(tag, scene, msg);
    }

    public static void methodInfo(String tag, String method, String msg) {
        info(tag, method, msg);
    }

    public static void sceneInfo(String tag, String scene, String msg) {
        info(tag, scene, msg);
    }

    public static void log(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void n(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    // ---- warn
    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String scene, String msg) {
        println(Log.WARN, tag, scoped(scene, msg), null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warnTagged(String tag, String scene, String msg) {
        warn(tag, scene, msg);
    }

    public static void methodWarn(String tag, String method, String msg) {
        warn(tag, method, msg);
    }

    public static void x(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    // ---- error
    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String scene, String msg) {
        println(Log.ERROR, tag, scoped(scene, msg), null);
    }

    public static void c(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String scene, String msg) {
        println(Log.ERROR, tag, scoped(scene, msg), null);
    }

    public static void errorTagged(String tag, String scene, String msg) {
        error(tag, scene, msg);
    }

    public static void errorEvent(String tag, String event, String msg) {
        error(tag, event, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void errorWithException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void errorWithTrace(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void printException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    // ---- throwable texts
    /**
     * Short text of a throwable: its class and message, "null" for none.
     */
    public static String describe(Throwable tr) {
        if (tr == null) {
            return "null";
        }
        return tr.getClass().getName() + ": " + tr.getMessage();
    }

    public static String exceptionToString(Throwable tr) {
        return describe(tr);
    }

    public static String formatThrowable(Throwable tr) {
        return describe(tr);
    }

    public static String getErrorMessage(Throwable tr) {
        return describe(tr);
    }

    public static String getExceptionInfo(Throwable tr) {
        return describe(tr);
    }

    public static String toLogString(Throwable tr) {
        return describe(tr);
    }

    public static String toMessage(Throwable tr) {
        return describe(tr);
    }

    public static String s(Throwable tr) {
        return describe(tr);
    }

    /**
     * Full stack trace of a throwable, "" for none.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String getStackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String stackTraceOf(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String toStackString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
