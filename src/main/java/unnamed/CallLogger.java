package unnamed;

/**
 * The app's {@link Logger} under the name the call statistics reporters call it by.
 */
public final class CallLogger extends Logger {
    private CallLogger() {
    }
}
