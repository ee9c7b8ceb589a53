package unnamed;

/**
 * The app's {@link Logger} under the name the detail page event listeners call it by.
 */
public final class DetailLogger extends Logger {
    private DetailLogger() {
    }
}
