package unnamed;

import android.util.Log;

/**
 * Printer that writes each call to android.util.Log under the given tag, with the stack trace of
 * the throwable when there is one.
 */
public class DefaultLogPrinter implements LogCallback {
    @Override
    public void log(int logLevel, String tag, String message, Throwable tr) {
        String text = message == null ? "null" : message;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(logLevel, tag, text);
    }
}
