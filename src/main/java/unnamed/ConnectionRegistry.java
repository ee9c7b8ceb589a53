package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live connection holders of the process, by connection key.
 */
public final class ConnectionRegistry {
    private static final Map<String, RemoteConnectionHolder> HOLDERS = new ConcurrentHashMap<>();

    private ConnectionRegistry() {
    }

    public static RemoteConnectionHolder get(String key) {
        return key == null ? null : HOLDERS.get(key);
    }

    public static void put(String key, RemoteConnectionHolder holder) {
        if (key != null && holder != null) {
            HOLDERS.put(key, holder);
        }
    }

    public static void remove(String key) {
        if (key != null) {
            HOLDERS.remove(key);
        }
    }
}
