package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services that the module service offers to other apps, by name, with the class that
 * handles each.
 */
public final class ServiceProviderRegistry {
    private static final ServiceProviderRegistry INSTANCE = new ServiceProviderRegistry();

    private final Map<String, Class<?>> services = new ConcurrentHashMap<>();

    private ServiceProviderRegistry() {
    }

    public static ServiceProviderRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, Class<?> handlerClass) {
        if (name != null && handlerClass != null) {
            services.put(name, handlerClass);
        }
    }

    /**
     * The handler class of the service, or null when there is no such service.
     */
    public Class<?> lookup(String name) {
        return name == null ? null : services.get(name);
    }
}
