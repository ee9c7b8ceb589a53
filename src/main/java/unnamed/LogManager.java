package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * log print manager
 */
public class LogManager {
    /**
     * Eagerly created single instance shared by every caller of getInstance.
     */
    private static final LogManager INSTANCE = new LogManager();

    private static final String TAG = "LogImpl";

    /**
     * Line format of the log files: "time level/tag: message", then the stack trace if any.
     */
    public static final LogFormatter DEFAULT_FORMATTER = (level, tag, message, throwable) -> {
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT).format(System.currentTimeMillis());
        String line = time + " " + levelName(level) + "/" + tag + ": " + message;
        return throwable == null ? line : line + "\n" + Log.getStackTraceString(throwable);
    };

    /**
     * Guarded by lock. Holds DefaultLogSink until init replaces the whole list with the configured
     * sinks.
     */
    private final List<LogSink> listeners = new ArrayList<>();

    private final Object lock = new Object();

    private LogRecord config;

    /**
     * Only the first successful init takes effect. Later calls return before touching config or
     * sinks.
     */
    private boolean initialized = false;

    private LogManager() {
        listeners.add(new DefaultLogSink());
    }

    /**
     * get Logger instance
     *
     * @return LogManager instance
     */
    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns "versionCode : versionName", or "" if the package info can't be read. A null
     * versionName becomes "", so the result can end in " : ".
     */
    private static String getVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.e(TAG, "Failed to get instance of PackageManager.");
            return "";
        }
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                return pkgInfo.versionCode + " : " + (pkgInfo.versionName == null ? "" : pkgInfo.versionName);
            } else {
                Log.e(TAG, "Failed to read Package-Info(versionName and versionCode).");
            }
        } catch (Exception ex) {
            Log.e(TAG, "An error occurred while read Package-Info(versionName and versionCode).", ex);
        }
        return "";
    }

    private static String getProcessInfo(Context context) {
        return Process.myPid() + " : " + Application.getProcessName();
    }

    /**
     * Reads the current process name from ActivityThread via reflection.
     *
     * @return process name, or null if it cannot be read
     */
    private static String getCurrentProcessName() {
        String processName = null;
        try {
            final Method m = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName");

            m.setAccessible(true);
            final Object n = m.invoke(null);
            if (n instanceof String) {
                processName = (String) n;
            }
        } catch (Throwable ex) {
            Log.e(TAG, "An error invoke declared method.");
        }
        return processName;
    }

    /**
     * Sent only after the configured sinks are installed and initialised, so the banner goes to
     * them and not to the default sink.
     */
    private void printHeader(Context context) {
        SimpleDateFormat logSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        StringBuilder builder = new StringBuilder();
        builder.append("== Package: ").append(context.getPackageName()).append("\n");
        builder.append("== Version: ").append(getVersionInfo(context)).append("\n");
        builder.append("== Process: ").append(getProcessInfo(context)).append("\n");
        builder.append("== Time: ").append(logSdf.format(System.currentTimeMillis())).append("\n");
        String headerInfo = "\n==================================================\n" +
                builder.toString() +
                "==================================================\n";

        dispatch(headerInfo, Log.INFO, "", headerInfo, null);
    }

    /**
     * init log record
     *
     * @param context Context
     * @param logCfg LogRecord
     */
    public void init(Context context, LogRecord logCfg) {
        // Both arguments are checked before the initialized flag, so a null argument throws even
        // after a successful init.
        if (context == null || logCfg == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        if (initialized) {
            return;
        }
        this.config = logCfg;

        // Swapping the list under the lock keeps dispatch from iterating a half-replaced list.
        // Each sink is initialised before any line reaches it.
        synchronized (lock) {
            listeners.clear();
            listeners.addAll(logCfg.getLogSinks());
            for (LogSink s : listeners) {
                s.init(context, logCfg);
            }
        }
        initialized = true;
        printHeader(context);
    }

    /**
     * is log enabled
     *
     * @return true: enabled, otherwise false.
     */
    boolean isLogEnabled() {
        return config != null ? config.isLogEnabled() : false;
    }

    /**
     * is level enabled
     *
     * @param level int
     * @return true: enabled, otherwise false.
     */
    boolean isLevelEnabled(int level) {
        // Before init, INFO and above pass. After init, the configured log level is the threshold.
        return config != null
                ? level >= config.getLogLevel()
                : level >= Log.INFO;
    }

    /**
     * is console log is enabled
     *
     * @return true: enabled, otherwise false.
     */
    boolean isConsoleEnabled() {
        return config != null ? config.isConsoleEnabled() : false;
    }

    /**
     * dispatch log line
     *
     * @param tag String
     * @param level int
     * @param clazz String
     * @param msg String
     * @param t Throwable
     */
    public void dispatch(String tag, int level, String clazz, String msg, Throwable t) {
        // The lock is held while every sink runs, so sinks are called one after another. A slow
        // sink delays all other log calls.
        synchronized (lock) {
            for (LogSink s : listeners) {
                s.log(tag, level, clazz, msg, t);
            }
        }
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            default:
                return "E";
        }
    }

    /**
     * Whether a line of this level is written.
     */
    public boolean isLoggable(int level) {
        return isLevelEnabled(level);
    }

    /**
     * Whether callers should build the full record line (once the settings are in place).
     */
    public boolean isRecordEnabled() {
        return isLogEnabled();
    }

    /**
     * Whether the throwable goes into the record line.
     */
    public boolean isThrowableEnabled() {
        return config != null;
    }

    /**
     * Writes one call to the sinks; without a record line, one is made with the formatter of the
     * settings.
     */
    public void println(String recordMsg, int level, String tag, String msg, Throwable t) {
        String line = recordMsg;
        if (line == null) {
            LogFormatter formatter = config != null && config.getFormatter() != null
                    ? config.getFormatter() : DEFAULT_FORMATTER;
            line = formatter.format(level, tag, msg, t);
        }
        dispatch(line, level, tag, msg, t);
    }
}
