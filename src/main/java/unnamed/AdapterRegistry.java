package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result adapters of remote calls, by the return type they make.
 */
public final class AdapterRegistry {
    private static final Map<Class<?>, ResultAdapter> ADAPTERS = new LinkedHashMap<>();

    static {
        ADAPTERS.put(Task.class, new RemoteTaskCaller());
    }

    private AdapterRegistry() {
    }

    /**
     * @param retType the return type of a called method
     * @return the adapter that makes values of that type; null when the answer is read directly
     */
    public static synchronized ResultAdapter getAdapter(Class<?> retType) {
        if (retType == null) {
            return null;
        }
        for (Map.Entry<Class<?>, ResultAdapter> entry : ADAPTERS.entrySet()) {
            if (entry.getKey().isAssignableFrom(retType)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
