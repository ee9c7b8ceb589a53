package unnamed;

import com.koushikdutta.quack.JavaScriptObject;

/**
 * A script object seen as named fields from Java.
 */
public class JsObjectWrapper implements FieldAccessor {
    private final JavaScriptObject object;

    public JsObjectWrapper(JavaScriptObject object) {
        this.object = object;
    }

    public JavaScriptObject getObject() {
        return object;
    }

    @Override
    public Object getFieldValue(String fieldName) {
        return object.get(fieldName);
    }

    @Override
    public void setFieldValue(String fieldName, Object newValue) {
        object.set(fieldName, newValue);
    }
}
