package unnamed;

import androidx.annotation.NonNull;

/**
 * A JSON array as seen from a script: "length" and the items by their index, nested objects and
 * arrays wrapped in turn. The array cannot be written from a script.
 */
public class ScriptArrayWrapper implements FieldAccessor {
    @NonNull
    private final JsonArrayAccessor array;

    public ScriptArrayWrapper(@NonNull JsonArrayAccessor array) {
        this.array = array;
    }

    @NonNull
    public JsonArrayAccessor getArray() {
        return array;
    }

    @Override
    public Object getFieldValue(String fieldName) throws NoSuchFieldException {
        if ("length".equals(fieldName)) {
            return array.size();
        }
        int index;
        try {
            index = Integer.parseInt(fieldName);
        } catch (NumberFormatException e) {
            throw new NoSuchFieldException(fieldName);
        }
        return index >= 0 && index < array.size() ? JsWrappers.wrap(array.get(index)) : null;
    }

    @Override
    public void setFieldValue(String fieldName, Object newValue) {
        throw new UnsupportedOperationException("read-only array, cannot set " + fieldName);
    }
}
