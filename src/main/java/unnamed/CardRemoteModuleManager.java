package unnamed;

/**
 * The remote modules that cards of other apps reach through the module service.
 */
public final class CardRemoteModuleManager {
    /**
     * The key of their registry entry in KeyedRegistry.
     */
    public static final String KEY = "CardRemoteModuleManager";

    private CardRemoteModuleManager() {
    }
}
