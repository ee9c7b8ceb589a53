package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The instances a remote module handler made for its bindings, one per bound class.
 */
public class ComponentCache {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    /**
     * The instance made for the class; null when none was made yet.
     */
    public synchronized Object get(Class<?> type) {
        return instances.get(type);
    }

    /**
     * Keeps the instance unless one was kept for the class already; returns the one kept.
     */
    public synchronized Object putIfAbsent(Class<?> type, Object instance) {
        Object kept = instances.get(type);
        if (kept != null) {
            return kept;
        }
        instances.put(type, instance);
        return instance;
    }
}
