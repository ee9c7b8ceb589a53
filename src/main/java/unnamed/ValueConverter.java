package unnamed;

import org.json.JSONObject;

/**
 * Converts the values of JSON data for scripts and back: nested objects are handed to scripts as
 * {@link JsonScriptObject}s, and written back as their JSON.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * The value as scripts see it: objects wrapped, JSON null as null, others unchanged.
     */
    public static Object toScriptValue(Object value) {
        if (value instanceof JSONObject) {
            return new JsonScriptObject((JSONObject) value);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * The value as JSON data stores it: wrapped objects unwrapped, null as JSON null.
     */
    public static Object toJsonValue(Object value) {
        if (value instanceof JsonScriptObject) {
            return ((JsonScriptObject) value).getJson();
        }
        return value == null ? JSONObject.NULL : value;
    }
}
