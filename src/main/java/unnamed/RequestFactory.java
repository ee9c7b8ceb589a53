/*
 * Builds a logcat handler, chaining an extra handler onto it unless skipExtra is true.
 */
package unnamed;

/**
 * 用于构造{@link LogHandler}实例的工厂类。
 */
public class RequestFactory {
    /**
     * 创造一个{@code LogHandler}实例。
     */
    static LogHandler createRequest(boolean skipExtra) {
        LogHandler logHandler = LogcatHandler.create();
        if (!skipExtra) {
            logHandler.add(ExtraLogHandler.create());
        }
        return logHandler;
    }

}
