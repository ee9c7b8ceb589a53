package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A writable JSON object kept in a map. The map given to the constructor is used as is, so changes
 * show through both ways. Nested JSONObject/JSONArray values are converted when read.
 */
public class MapJsonObjectWrapper implements JsonMap {
    private final Map<String, Object> map;

    public MapJsonObjectWrapper() {
        this(new LinkedHashMap<>());
    }

    public MapJsonObjectWrapper(Map<String, Object> map) {
        this.map = map != null ? map : new LinkedHashMap<>();
    }

    @Override
    public Object get(String key) {
        Object value = map.get(key);
        Object converted = JsonUtils.convert(value);
        if (converted != value) {
            map.put(key, converted);
        }
        return converted;
    }

    @Override
    public String[] keys() {
        return map.keySet().toArray(new String[0]);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public String optString(String key) {
        return optString(key, "");
    }

    @Override
    public String optString(String key, String defaultVal) {
        Object value = get(key);
        if (value == null) {
            return defaultVal != null ? defaultVal : "";
        }
        return JsonUtils.stringOf(value);
    }

    @Override
    public JsonArray optArray(String name) {
        Object value = get(name);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    @Override
    public JsonMap optMap(String name) {
        Object value = get(name);
        return value instanceof JsonMap ? (JsonMap) value : null;
    }

    @Override
    public int optInt(String key) {
        return optInt(key, 0);
    }

    @Override
    public int optInt(String key, int defaultVal) {
        Number number = JsonUtils.numberOf(get(key));
        return number != null ? number.intValue() : defaultVal;
    }

    @Override
    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    @Override
    public double optDouble(String key, double defaultVal) {
        Number number = JsonUtils.numberOf(get(key));
        return number != null ? number.doubleValue() : defaultVal;
    }

    @Override
    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    @Override
    public boolean optBoolean(String key, boolean defaultVal) {
        Boolean value = JsonUtils.booleanOf(get(key));
        return value != null ? value : defaultVal;
    }

    @Override
    public long optLong(String key) {
        return optLong(key, 0L);
    }

    @Override
    public long optLong(String key, long defaultVal) {
        Number number = JsonUtils.numberOf(get(key));
        return number != null ? number.longValue() : defaultVal;
    }

    @Override
    public JsonMap put(String name, Object value) {
        map.put(name, value);
        return this;
    }

    @Override
    public Object remove(String name) {
        return map.remove(name);
    }

    @Override
    public String toString() {
        return JsonUtils.stringOf(this);
    }
}
