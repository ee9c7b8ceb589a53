package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON mapping of the app: builds beans from JSON text (by field name, or by the key of a
 * {@link JsonField}, {@link JsonKey} or {@link FieldLabel} annotation), and copies JSON objects
 * while value adapters replace the values they recognise.
 */
public final class JsonMapper {
    private static final String TAG = "JsonMapper";

    private final List<ValueAdapter> adapters;

    private JsonMapper(List<ValueAdapter> adapters) {
        this.adapters = adapters;
    }

    /**
     * Replaces a value while an object is copied.
     */
    public interface ValueAdapter {
        /**
         * Puts the replacement of the value into the target and returns true, or returns false to
         * leave the value to the mapper.
         *
         * @param target where the copied value goes
         * @param key key of the value (its index for array elements)
         * @param value the value
         * @param source the object being copied
         */
        boolean adapt(JsonTarget target, String key, Object value, JSONObject source);
    }

    /**
     * Where copied values go: a key of an object, or the end of an array.
     */
    public interface JsonTarget {
        void put(String key, Object value);
    }

    /**
     * The bean of the given class from the JSON text; null for empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonBeanCodec.read(type, new JSONObject(json), true);
        } catch (JSONException e) {
            Logger.w(TAG, "not a JSON object for " + type.getSimpleName());
            return null;
        }
    }

    /**
     * A copy of the object in which the adapters have replaced the values they recognise.
     */
    public JSONObject map(JSONObject source) {
        final JSONObject target = new JSONObject();
        if (source == null) {
            return target;
        }
        JsonTarget into = (key, value) -> {
            try {
                target.put(key, value);
            } catch (JSONException e) {
                Logger.w(TAG, "cannot put " + key);
            }
        };
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            copy(into, key, source.opt(key), source);
        }
        return target;
    }

    private JSONArray map(JSONArray source, JSONObject owner) {
        final JSONArray target = new JSONArray();
        JsonTarget into = (key, value) -> target.put(value);
        for (int i = 0; i < source.length(); i++) {
            copy(into, String.valueOf(i), source.opt(i), owner);
        }
        return target;
    }

    private void copy(JsonTarget into, String key, Object value, JSONObject owner) {
        for (ValueAdapter adapter : adapters) {
            if (adapter.adapt(into, key, value, owner)) {
                return;
            }
        }
        if (value instanceof JSONObject) {
            into.put(key, map((JSONObject) value));
        } else if (value instanceof JSONArray) {
            into.put(key, map((JSONArray) value, owner));
        } else {
            into.put(key, value);
        }
    }

    public static class Builder {
        private final List<ValueAdapter> adapters = new ArrayList<>();

        /**
         * Adds an adapter; adapters are asked in the order they were added.
         */
        public Builder addAdapter(ValueAdapter adapter) {
            adapters.add(adapter);
            return this;
        }

        public JsonMapper build() {
            return new JsonMapper(new ArrayList<>(adapters));
        }
    }
}
