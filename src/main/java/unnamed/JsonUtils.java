package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the JSON values of the layout data: converting org.json values to writable maps and
 * arrays, reading numbers and booleans leniently, and writing values back out as JSON text.
 */
public final class JsonUtils {
    private static final JsonMap EMPTY = new MapJsonObjectWrapper(java.util.Collections.emptyMap());

    private JsonUtils() {
    }

    public static JsonMap newMap() {
        return new MapJsonObjectWrapper();
    }

    public static JsonArray newArray() {
        return new ListJsonArray();
    }

    /**
     * A new, empty, writable map.
     */
    public static JsonMap createEmpty() {
        return newMap();
    }

    /**
     * A new, empty, writable map.
     */
    public static JsonMap createObject() {
        return newMap();
    }

    /**
     * One shared map that is always empty; writing to it fails.
     */
    public static JsonMap emptyJsonMap() {
        return EMPTY;
    }

    /**
     * A JSONObject as a writable map (copied, nested values converted when read).
     */
    public static JsonMap toSafeJson(JSONObject object) {
        Object converted = convert(object);
        return converted instanceof JsonMap ? (JsonMap) converted : newMap();
    }

    /**
     * Converts org.json values (JSONObject, JSONArray, JSONObject.NULL) and plain maps and lists to
     * the layout data's types. Other values come back unchanged.
     */
    @SuppressWarnings("unchecked")
    public static Object convert(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
            return new MapJsonObjectWrapper(map);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return new ListJsonArray(list);
        }
        if (value instanceof Map && !(value instanceof JsonObjectWrapper)) {
            return new MapJsonObjectWrapper(new LinkedHashMap<>((Map<String, Object>) value));
        }
        if (value instanceof List && !(value instanceof JsonArrayLike)) {
            return new ListJsonArray(new ArrayList<>((List<Object>) value));
        }
        return value;
    }

    /**
     * A value as the data map of a node: a map (org.json, plain or layout data) as a layout data
     * map; null for any other value.
     */
    public static JsonMap toJson(Object value) {
        Object converted = convert(value);
        if (converted instanceof JsonMap) {
            return (JsonMap) converted;
        }
        if (converted instanceof JsonObjectWrapper) {
            JsonObjectWrapper source = (JsonObjectWrapper) converted;
            JsonMap copy = newMap();
            for (String key : source.keys()) {
                copy.put(key, source.get(key));
            }
            return copy;
        }
        return null;
    }

    /**
     * A number, or a string holding one; null for anything else.
     */
    public static Number numberOf(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                String text = ((String) value).trim();
                if (text.contains(".") || text.contains("e") || text.contains("E")) {
                    return Double.parseDouble(text);
                }
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A boolean, or the strings "true"/"false" (any case); null for anything else.
     */
    public static Boolean booleanOf(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            if ("true".equalsIgnoreCase((String) value)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase((String) value)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    /**
     * JSON text for maps and arrays, the plain text for other values, null for null.
     */
    public static String stringOf(Object value) {
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof JsonObjectWrapper) {
                return toJSONObject((JsonObjectWrapper) value).toString();
            }
            if (value instanceof JsonArrayLike) {
                return toJSONArray((JsonArrayLike) value).toString();
            }
        } catch (JSONException e) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                && !Double.isInfinite((Double) value) && Math.abs((Double) value) < Long.MAX_VALUE) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public static JSONObject toJSONObject(JsonObjectWrapper object) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : object.keys()) {
            json.put(key, toJSONValue(object.get(key)));
        }
        return json;
    }

    public static JSONArray toJSONArray(JsonArrayLike array) throws JSONException {
        JSONArray json = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            json.put(toJSONValue(array.get(i)));
        }
        return json;
    }

    private static Object toJSONValue(Object value) throws JSONException {
        if (value instanceof JsonObjectWrapper) {
            return toJSONObject((JsonObjectWrapper) value);
        }
        if (value instanceof JsonArrayLike) {
            return toJSONArray((JsonArrayLike) value);
        }
        return value == null ? JSONObject.NULL : value;
    }
}
