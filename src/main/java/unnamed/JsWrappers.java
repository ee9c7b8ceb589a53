/*
 * Adapts JSON values for script code by wrapping JSON objects and arrays, while every other value,
 * null included, passes through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsWrappers {
    static Object wrap(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof SafeJsonObject) {
            return new ScriptObjectWrapper((SafeJsonObject) obj);
        }
        // Values that are neither a SafeJsonObject nor a JsonArrayAccessor are returned as they
        // are.
        return obj instanceof JsonArrayAccessor ? new ScriptArrayWrapper((JsonArrayAccessor) obj) : obj;
    }

    @NonNull
    public static ScriptObjectWrapper wrapNullable(SafeJsonObject safeJsonObject) {
        // A null argument yields a wrapper around a new empty JSON object, so the result is never
        // null.
        return safeJsonObject == null ? new ScriptObjectWrapper(JsonUtils.toSafeJson(new JSONObject())) : new ScriptObjectWrapper(safeJsonObject);
    }
}
