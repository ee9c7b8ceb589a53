package unnamed;

/**
 * One link of a chain of log outputs: each handler writes a line its own way, then hands it to
 * the next one.
 */
public interface LogHandler {
    /**
     * Writes a plain line under tag.
     *
     * @return this handler
     */
    LogHandler log(String tag, String msg);

    /**
     * Writes an entry at level under tag.
     */
    void log(LogEntry logEntry, int level, String tag);

    /**
     * Adds a key and value that the handlers put beside the lines they write.
     *
     * @return this handler
     */
    LogHandler putExtra(String key, String value);

    /**
     * Puts handler at the end of the chain that starts here.
     */
    void add(LogHandler handler);
}
