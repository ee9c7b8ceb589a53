package unnamed;

/**
 * Holds the host's {@link DebugProvider}; without one the SDK is not in debug mode.
 */
public enum DebugSettings {
    INSTANCE;

    private volatile DebugProvider debugProvider;

    public void setDebugProvider(DebugProvider debugProvider) {
        this.debugProvider = debugProvider;
    }

    public DebugProvider getDebugProvider() {
        return debugProvider;
    }
}
