package unnamed;

/**
 * Turns one log call into the line written to the log files.
 */
public interface LogFormatter {
    String format(int level, String tag, String message, Throwable throwable);
}
