package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Sink that writes each line to logcat, with the stack trace of its throwable.
 */
public class DefaultLogSink implements LogSink {
    @Override
    public void log(String line, int level, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level, tag == null || tag.isEmpty() ? "Magazine" : tag, text);
    }

    /**
     * Logcat needs no set-up.
     */
    @Override
    public void init(Context context, LogRecord record) {
        Log.d("DefaultLogSink", "logcat sink ready");
    }
}
