package unnamed;

/**
 * The app's {@link Logger} under the name the picture update tasks call it by.
 */
public final class UpdateLogger extends Logger {
    private UpdateLogger() {
    }
}
