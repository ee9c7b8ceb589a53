/*
 * Logging contract of four methods, each taking a tag and a message.
 */
package unnamed;

public interface ConsoleLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
