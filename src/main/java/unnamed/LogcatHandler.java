/*
 * Writes each log entry's message to Android logcat at the matching level, then passes the entry,
 * and any extras, on to the next handler in the chain.
 */
package unnamed;

import android.util.Log;

public final class LogcatHandler extends AbstractLogHandler {
    private LogcatHandler() {

    }

    public static LogHandler create() {
        return new LogcatHandler();
    }

    private void printLog(String msg, int level, String tag) {
        if (msg == null) {
            return;
        }

        // Only DEBUG, WARN and ERROR get their own calls; every other level, VERBOSE included,
        // prints as info.
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, msg);
                break;

            case Log.WARN:
                Log.w(tag, msg);
                break;

            case Log.ERROR:
                Log.e(tag, msg);
                break;

            default:
                Log.i(tag, msg);
                break;
        }
    }

    @Override
    public LogHandler putExtra(String key, String value) {
        if (next != null) {
            next.putExtra(key, value);
        }
        return this;
    }

    @Override
    public void log(LogEntry logEntry, int level, String tag) {
        // A null entry ends the chain here, while a null message only skips the logcat line and
        // still forwards.
        if (logEntry == null) {
            return;
        }
        printLog(logEntry.getMessage(), level, tag);
        if (next != null) {
            next.log(logEntry, level, tag);
        }
    }
}
