/*
 * Keeps two separate string-to-boolean maps, one for values and one for cached values, with a put
 * method for each. The getters return the live maps, so callers can change their contents
 * directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {

    private final Map<String, Boolean> values = new HashMap<>();
    private final Map<String, Boolean> cachedValues = new HashMap<>();

    public Map<String, Boolean> getValues() { return values; }
    public Map<String, Boolean> getCachedValues() { return cachedValues; }
    public void putValue(String key, boolean value) { values.put(key, value); }
    public void putCachedValue(String key, boolean value) { cachedValues.put(key, value); }
}
