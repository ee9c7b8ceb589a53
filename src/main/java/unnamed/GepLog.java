package unnamed;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.LogLevel;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Output of the game SDK's logs: to a printer (logcat by default) and, when a file path is set, to
 * that file; records below the level, or all records when disabled, are dropped.
 */
public final class GepLog {
    private static volatile LogCallback printer;

    private static volatile LogLevel level = LogLevel.INFO;

    private static volatile boolean enabled = true;

    private static volatile String logFilePath;

    private GepLog() {
    }

    public static LogCallback getPrinter() {
        return printer;
    }

    public static void setPrinter(LogCallback logPrinter) {
        printer = logPrinter;
    }

    public static void setLevel(LogLevel logLevel) {
        level = logLevel == null ? LogLevel.NONE : logLevel;
    }

    public static LogLevel getLevel() {
        return level;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setLogFilePath(String path) {
        logFilePath = path;
    }

    /**
     * True when records of this android.util.Log priority are written.
     */
    public static boolean isLoggable(int priority) {
        return enabled && priority >= level.getPriority();
    }

    /**
     * Writes one record if its priority passes.
     */
    public static void print(int priority, String tag, String message, Throwable tr) {
        if (!isLoggable(priority)) {
            return;
        }
        LogCallback current = printer;
        if (current == null) {
            current = new DefaultLogPrinter();
            printer = current;
        }
        current.log(priority, tag, message, tr);
        String path = logFilePath;
        if (path != null) {
            appendToFile(path, priority, tag, message, tr);
        }
    }

    private static synchronized void appendToFile(String path, int priority, String tag, String message,
        Throwable tr) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        try (PrintWriter out = new PrintWriter(new FileWriter(path, true))) {
            out.println(time + " " + priority + " " + tag + ": " + message);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            logFilePath = null;
        }
    }
}
