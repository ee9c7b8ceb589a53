/*
 * Receives one log entry as a level, tag, message and throwable.
 */
package unnamed;

public interface LogCallback {
    void log(int logLevel, String tag, String message, Throwable tr);
}
