package unnamed;

/**
 * Logger of the third-party ad monitor.
 */
public class AdLogger extends ModuleTagLogger {
    /**
     * The single shared logger; the constructor is private.
     */
    public static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
        super("CommerceAdMonitor", 1);
    }
}
