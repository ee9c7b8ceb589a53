package unnamed;

/**
 * The app's {@link Logger} under the name the commerce ad loaders call it by.
 */
public final class AppLog3 extends Logger {
    private AppLog3() {
    }
}
