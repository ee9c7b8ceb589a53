package unnamed;

/**
 * Logger of the commerce SDK's device and context values.
 */
public class CommerceLogger extends ModuleTagLogger {
    /**
     * The single shared logger; the constructor is private.
     */
    public static final CommerceLogger INSTANCE = new CommerceLogger();

    private CommerceLogger() {
        super("CommerceAds", 1);
    }
}
