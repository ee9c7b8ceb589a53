/*
 * Exposes a JSONObject to the Quack script engine as a field accessor. Reads convert the stored
 * values into script form, and writes convert values back to JSON form. The coercion turns a
 * JavaScript object into an instance by stringifying it and parsing the text again.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonScriptObject implements FieldAccessor {
    public static QuackCoercion<JsonScriptObject, Object> coercion = new QuackCoercion<JsonScriptObject, Object>() {
        @Override
        public JsonScriptObject coerce(Class cls, Object result) {
            // A result that is not a JavaScriptObject fails here with ClassCastException; text
            // that does not parse as a JSON object yields null.
            JavaScriptObject jso = (JavaScriptObject) result;
            try {
                return new JsonScriptObject(new JSONObject(jso.stringify()));
            } catch (JSONException e) {
                return null;
            }
        }
    };
    private JSONObject json;

    public JsonScriptObject(JSONObject json) {
        this.json = json;
    }

    public Object getJson() {
        return this.json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public Object getFieldValue(String name) {
        try {
            // JSONObject.get throws for a missing key, so a missing field returns null.
            Object o = this.json.get(name);
            Object newObject = ValueConverter.toScriptValue(o);
            // store the converted value back so the conversion is done only once
            if (o != newObject) {
                setFieldValue(name, newObject);
            }
            return newObject;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void setFieldValue(String name, Object value) {
        try {
            // The value is converted to JSON form before storing; a JSONException from put is
            // swallowed, so the write is silently lost.
            this.json.put(name, ValueConverter.toJsonValue(value));
        } catch (JSONException e) {
        }
    }
}
