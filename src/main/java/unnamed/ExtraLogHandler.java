package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the extras put into the chain and writes each entry once more to logcat with them beside
 * it, so that a line can be matched to the request it belongs to. With no extras it writes nothing
 * of its own.
 */
public final class ExtraLogHandler extends AbstractLogHandler {
    private final Map<String, String> extras = new LinkedHashMap<>();

    private ExtraLogHandler() {
    }

    public static LogHandler create() {
        return new ExtraLogHandler();
    }

    @Override
    public LogHandler putExtra(String key, String value) {
        if (key != null) {
            synchronized (extras) {
                if (value == null) {
                    extras.remove(key);
                } else {
                    extras.put(key, value);
                }
            }
        }
        return super.putExtra(key, value);
    }

    @Override
    public void log(LogEntry logEntry, int level, String tag) {
        if (logEntry == null) {
            return;
        }
        String extraText;
        synchronized (extras) {
            extraText = extras.isEmpty() ? null : extras.toString();
        }
        if (extraText != null && logEntry.getMessage() != null) {
            Log.println(level, tag, logEntry.getMessage() + " " + extraText);
        }
        if (next != null) {
            next.log(logEntry, level, tag);
        }
    }
}
