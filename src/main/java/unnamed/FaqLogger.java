package unnamed;

/**
 * The app's {@link Logger} under the name the feedback helpers call it by.
 */
public final class FaqLogger extends Logger {
    private FaqLogger() {
    }
}
