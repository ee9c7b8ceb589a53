package unnamed;

/**
 * Tells the commerce SDK whether it runs in debug mode.
 */
public interface DebugProvider {
    boolean isDebug();

    /**
     * Whether only errors are logged.
     */
    boolean isErrorLevel();
}
