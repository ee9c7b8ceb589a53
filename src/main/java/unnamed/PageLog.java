package unnamed;

/**
 * The app's {@link Logger} under the name the page frame cards call it by.
 */
public final class PageLog extends Logger {
    private PageLog() {
    }
}
