package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An entry of a registry of services: the service registry of one module (none for an entry
 * that is only held open), and the services created through it, which it keeps until released.
 */
public class RegistryEntry {
    private final ServiceRegistry registry;

    private final Map<String, Object> created = new HashMap<>();

    public RegistryEntry() {
        this(null);
    }

    public RegistryEntry(ServiceRegistry registry) {
        this.registry = registry;
    }

    /**
     * The interface registered under the key; null when none is.
     */
    public Class<?> getService(String key) {
        ServiceRegistry.Entry entry = registry == null ? null : registry.get(key);
        return entry == null ? null : entry.type;
    }

    /**
     * The module's service registered under the key, created once and then kept; null when the
     * key or the module's service is unknown.
     */
    public synchronized Object create(String key) {
        Object service = created.get(key);
        if (service != null) {
            return service;
        }
        ServiceRegistry.Entry entry = registry == null ? null : registry.get(key);
        if (entry == null) {
            return null;
        }
        ProtocolHandler handler = ServiceManager.getInstance().lookup(registry.getServiceName());
        service = handler == null ? null : handler.create(entry.type, entry.name);
        if (service != null) {
            created.put(key, service);
        }
        return service;
    }

    /**
     * Drops the services created through this entry.
     */
    public synchronized void release() {
        created.clear();
    }
}
