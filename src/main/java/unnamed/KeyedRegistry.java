/*
 * Process-wide map from string keys to RegistryEntry objects, created on first request and
 * released when removed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KeyedRegistry {

  private static Map<String, RegistryEntry> registry = new HashMap<>();

  public static RegistryEntry getOrCreate(String key) {
    if (!registry.containsKey(key)) {
      registry.put(key, new RegistryEntry());
    }
    return get(key);
  }

  public static RegistryEntry get(String key) {
    return registry.get(key);
  }

  /**
   * Releases the entry it drops; an absent key does nothing.
   */
  public static void remove(String key) {
    RegistryEntry remove = registry.remove(key);
    if (null != remove) {
      remove.release();
    }
  }

}
