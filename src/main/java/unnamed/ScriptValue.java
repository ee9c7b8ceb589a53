package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A value a script returned, kept as JSON data (an object, an array, a string, a number, a
 * boolean or null).
 */
public final class ScriptValue {
    /**
     * Turns what a script gives into a ScriptValue; script objects and arrays are read through
     * their JSON text.
     */
    public static final QuackCoercion<ScriptValue, Object> coercion = (cls, result) -> {
        if (result instanceof JavaScriptObject) {
            try {
                return new ScriptValue(new JSONTokener(((JavaScriptObject) result).stringify()).nextValue());
            } catch (JSONException e) {
                return new ScriptValue(null);
            }
        }
        return new ScriptValue(result);
    };

    private final Object value;

    public ScriptValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isObject() {
        return value instanceof JSONObject;
    }

    public boolean isArray() {
        return value instanceof JSONArray;
    }

    public JSONObject asObject() {
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray asArray() {
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public String asString() {
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
