package unnamed;

/**
 * The app's {@link Logger} under the name the keyguard settings call it by.
 */
public final class KeyguardLog extends Logger {
    private KeyguardLog() {
    }
}
