package unnamed;

import androidx.annotation.NonNull;

/**
 * A JSON object as seen from a script: its fields are read by name, nested objects and arrays
 * come wrapped in turn, and a writable object takes new values.
 */
public class ScriptObjectWrapper implements FieldAccessor {
    @NonNull
    private final SafeJsonObject object;

    public ScriptObjectWrapper(@NonNull SafeJsonObject object) {
        this.object = object;
    }

    @NonNull
    public SafeJsonObject getObject() {
        return object;
    }

    @Override
    public Object getFieldValue(String fieldName) {
        return JsWrappers.wrap(object.get(fieldName));
    }

    @Override
    public void setFieldValue(String fieldName, Object newValue) {
        if (!(object instanceof JsonMap)) {
            throw new UnsupportedOperationException("read-only object, cannot set " + fieldName);
        }
        Object value = newValue;
        if (newValue instanceof ScriptObjectWrapper) {
            value = ((ScriptObjectWrapper) newValue).getObject();
        } else if (newValue instanceof ScriptArrayWrapper) {
            value = ((ScriptArrayWrapper) newValue).getArray();
        }
        ((JsonMap) object).put(fieldName, value);
    }
}
