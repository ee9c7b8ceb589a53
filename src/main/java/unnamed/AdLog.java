package unnamed;

/**
 * Logger of the ad loading of the commerce SDK.
 */
public class AdLog extends ModuleTagLogger {
    /**
     * The single shared logger; the constructor is private.
     */
    public static final AdLog INSTANCE = new AdLog();

    private AdLog() {
        super("CommerceAds", 1);
    }
}
