package unnamed;

import android.content.Context;

/**
 * Where the lines of the {@link LogManager} go (logcat, a file, another thread). A sink
 * implements {@link #log} or {@link #write} (the same call under two names), and {@link #init} or
 * {@link #report} (its set-up with the log settings).
 */
public interface LogSink {
    /**
     * Takes one line: the formatted line, its level, the tag, the bare message and the throwable.
     */
    default void log(String line, int level, String tag, String message, Throwable throwable) {
        write(line, level, tag, message, throwable);
    }

    /**
     * Same as {@link #log}.
     */
    default void write(String line, int level, String tag, String message, Throwable throwable) {
        log(line, level, tag, message, throwable);
    }

    /**
     * Sets the sink up with the log settings before it takes lines.
     */
    default void init(Context context, LogRecord record) {
        report(context, record);
    }

    /**
     * Same as {@link #init}.
     */
    default void report(Context context, LogRecord record) {
        init(context, record);
    }
}
