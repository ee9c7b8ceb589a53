package unnamed;

/**
 * Gets a service of a module from the module registry by module name and interface.
 */
public final class ComponentLoader {
    private static final String TAG = "ComponentLoader";

    private ComponentLoader() {
    }

    /**
     * The module's service implementing the interface; null when the module or the service is
     * unknown.
     */
    public static <T> T load(String moduleName, Class<T> type) {
        ProtocolHandler handler = ServiceManager.getInstance().lookup(moduleName);
        if (handler == null) {
            Logger.w(TAG, "module not registered: " + moduleName);
            return null;
        }
        return handler.create(type);
    }

    public static <T> T getService(String moduleName, Class<T> type) {
        return load(moduleName, type);
    }
}
