package unnamed;

/**
 * The app's {@link Logger} under the name the navigation helpers call it by.
 */
public final class AppLogger extends Logger {
    private AppLogger() {
    }
}
