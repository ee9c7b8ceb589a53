/*
 * Serializes objects to JSON text by reflection. toJson(Object) reads each field returned by
 * ReflectUtils.getAllFields, names it from a JsonKey or FieldAlias annotation or the Java name,
 * and writes its value through serializeValue. serializeValue dispatches on the runtime type to
 * quoting, String.valueOf, or the list, map and array writers. Any other object goes to a fresh
 * JsonBuilder copied from this one, so the masking and annotation settings carry into nested
 * objects. Entries whose value serializes to null are dropped, and a trailing comma is trimmed
 * before each closing bracket.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JsonBuilder {
    private static final String TAG = "JsonBuilder";
    private static final char COMMA = ',';
    private static final String MASKED_VALUE = "\"******\"";
    /**
     * Masking applies only when this is true and secretKeys is non-null. It covers object fields
     * by their written name, not map keys.
     */
    private boolean maskSecrets;
    private Set<String> secretKeys;
    /**
     * With annotations on, only fields carrying JsonKey or FieldAlias get a name; unannotated
     * fields get an empty name, and toJson skips them.
     */
    private boolean useAnnotations = true;

    /**
     * Handles primitive and object arrays alike through java.lang.reflect.Array, which boxes each
     * element. Null elements serialize to null and are left out, so an Integer array {1, null, 2}
     * becomes [1,2].
     */
    private String serializeArray(Object array) throws IllegalAccessException, IllegalArgumentException {
        int n = Array.getLength(array);
        if (n <= 0) {
            return "[]";
        }
        StringBuilder arrayBuilder = new StringBuilder();
        arrayBuilder.append("[");
        for (int i2 = 0; i2 < n; ++i2) {
            Object element = Array.get(array, i2);
            String value = this.serializeValue(element);
            if (value == null) continue;
            arrayBuilder.append(value);
            arrayBuilder.append(COMMA);
        }
        // Each kept element is followed by a comma, so the last comma is removed here; if no
        // element was kept, only the '[' is present and nothing is removed.
        JsonBuilder.removeTrailingComma(arrayBuilder);
        arrayBuilder.append("]");
        return arrayBuilder.toString();
    }

    /**
     * The copy shares the same secretKeys set object, since setSecretKeys stores the reference it
     * is given.
     */
    public static JsonBuilder copyOf(JsonBuilder jsonBuilder) {
        return new JsonBuilder()
                .setMaskSecrets(jsonBuilder.maskSecrets)
                .setSecretKeys(jsonBuilder.secretKeys)
                .setUseAnnotations(jsonBuilder.useAnnotations);
    }

    private static void removeTrailingComma(StringBuilder jsonBuilder) {
        int length = jsonBuilder.length();
        if (length > 0) {
            int lastIndex = length - 1;
            if (jsonBuilder.charAt(lastIndex) == COMMA) {
                jsonBuilder.delete(lastIndex, length);
            }
        }
    }

    /**
     * JsonKey takes precedence over FieldAlias when both are present, and an empty annotation
     * value falls back to the Java field name. With annotations off, every field uses its Java
     * name.
     */
    private String getFieldName(Field f) {
        String fieldName = "";
        if (this.useAnnotations) {
            if (f.isAnnotationPresent(JsonKey.class)) {
                JsonKey fsProperty = f.getAnnotation(JsonKey.class);
                fieldName = fsProperty != null ? fsProperty.value() : fieldName;
                if (TextUtils.isEmpty(fieldName)) {
                    fieldName = f.getName();
                }
            } else if (f.isAnnotationPresent(FieldAlias.class)) {
                FieldAlias aliasAnnotation = f.getAnnotation(FieldAlias.class);
                fieldName = aliasAnnotation != null ? aliasAnnotation.value() : fieldName;
                if (TextUtils.isEmpty(fieldName)) {
                    fieldName = f.getName();
                }
            }
        } else {
            fieldName = f.getName();
        }
        return fieldName;
    }

    /**
     * The key checked against secretKeys is the written name, so an annotated field is masked by
     * its JSON key and is never read. A failed read is logged and returns null, so toJson drops
     * the field.
     */
    private String getFieldValue(Object target, String key, Field f) {
        if (this.maskSecrets && this.secretKeys != null && this.secretKeys.contains(key)) {
            return MASKED_VALUE;
        }
        try {
            Object fieldValue = f.get(target);
            return this.serializeValue(fieldValue);
        }
        catch (IllegalAccessException | IllegalArgumentException e) {
            Logger.d(TAG, "getValue error, IllegalAccessException");
            return null;
        }
    }

    /**
     * Values of these types, other than Character which serializeValue quotes, are written by
     * String.valueOf in serializeValue.
     */
    private static boolean isPrimitiveLike(Object value) {
        return value instanceof Number
                || value instanceof Boolean
                || value instanceof Character;
    }

    /**
     * Uses the same element rules as serializeArray and reads the list by index with get.
     */
    private String serializeList(List list) throws IllegalAccessException, IllegalArgumentException {
        if (list.size() <= 0) {
            return "[]";
        }
        StringBuilder arrayBuilder = new StringBuilder();
        arrayBuilder.append("[");
        for (int i = 0; i < list.size(); ++i) {
            Object element = list.get(i);
            String value = this.serializeValue(element);
            if (value == null) continue;
            arrayBuilder.append(value);
            arrayBuilder.append(COMMA);
        }
        JsonBuilder.removeTrailingComma(arrayBuilder);
        arrayBuilder.append("]");
        return arrayBuilder.toString();
    }

    /**
     * Keys are turned into strings with String.valueOf and then quoted, so non-String keys still
     * produce quoted keys. Entries whose value serializes to null, including null values, are
     * skipped.
     */
    private String serializeMap(Map<String, Object> map) throws IllegalAccessException, IllegalArgumentException {
        if (map.size() <= 0) {
            return "{}";
        }
        StringBuilder mapBuilder = new StringBuilder();
        mapBuilder.append("{");
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = String.valueOf(((Map.Entry) entry).getKey());
            String value = this.serializeValue(entry.getValue());
            if (value == null) continue;
            mapBuilder.append(JSONObject.quote(key));
            mapBuilder.append(":");
            mapBuilder.append(value);
            mapBuilder.append(COMMA);
        }
        int length = mapBuilder.length();
        if (length > 0) {
            int lastIndex = length - 1;
            if (mapBuilder.charAt(lastIndex) == COMMA) {
                mapBuilder.deleteCharAt(lastIndex);
            }
        }
        mapBuilder.append("}");
        return mapBuilder.toString();
    }

    /**
     * Any value that matches no branch, including null, goes to a nested toJson. Null comes back
     * as null and the callers drop it; an object whose class has no fields comes back as "" and is
     * written as {}.
     */
    private String serializeValue(Object fieldValue) throws IllegalAccessException, IllegalArgumentException {
        String value;
        if (fieldValue instanceof String || fieldValue instanceof Character) {
            value = JSONObject.quote(fieldValue.toString());
        } else if (isPrimitiveLike(fieldValue)) {
            value = String.valueOf(fieldValue);
        } else if (fieldValue instanceof List) {
            List list = (List)fieldValue;
            value = this.serializeList(list);
        } else if (fieldValue instanceof Map) {
            Map m = (Map)fieldValue;
            value = this.serializeMap(m);
        } else if (fieldValue != null && fieldValue.getClass().isArray()) {
            value = this.serializeArray(fieldValue);
        } else {
            // nested objects are serialized by a copy with the same settings
            JsonBuilder jsonBuilder = JsonBuilder.copyOf(this);
            String nested = jsonBuilder.toJson(fieldValue);
            value = "".equals(nested) ? "{}" : nested;
        }
        return value;
    }

    public JsonBuilder setSecretKeys(Set<String> keys) {
        this.secretKeys = keys;
        return this;
    }

    public JsonBuilder setMaskSecrets(boolean maskSecrets) {
        this.maskSecrets = maskSecrets;
        return this;
    }

    public JsonBuilder setUseAnnotations(boolean useAnnotations) {
        this.useAnnotations = useAnnotations;
        return this;
    }

    /**
     * The list as a JSON array, each element written as a field value is (see serializeList);
     * null for a null list.
     */
    public String toJson(List list) throws org.json.JSONException {
        if (list == null) {
            return null;
        }
        try {
            // The checked reflection exceptions that serializeList declares become a JSONException
            // that keeps only their message.
            return serializeList(list);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new org.json.JSONException("cannot write the list: " + e.getMessage());
        }
    }

    /**
     * Returns null for null and "" (not {}) for a class with no fields. Every field is made
     * accessible before it is read; a field with an empty name or a null serialized value is left
     * out.
     */
    public String toJson(Object object) {
        if (object == null) {
            return null;
        }
        Class type = object.getClass();
        Field[] fields = ReflectUtils.getAllFields(type);
        int fieldCount = fields.length;
        if (fieldCount <= 0) {
            return "";
        }
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");
        for (Field f : fields) {
            // setAccessible runs inside doPrivileged so that getFieldValue can read private
            // fields.
            AccessController.doPrivileged(new SetAccessibleAction(f));
            String fieldName = this.getFieldName(f);
            if (TextUtils.isEmpty(fieldName)) continue;
            String fieldValue = this.getFieldValue(object, fieldName, f);
            if (fieldValue == null) continue;
            jsonBuilder.append("\"");
            jsonBuilder.append(fieldName);
            jsonBuilder.append("\":");
            jsonBuilder.append(fieldValue);
            jsonBuilder.append(COMMA);
        }
        JsonBuilder.removeTrailingComma(jsonBuilder);
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    /**
     * The Object it returns has no meaning; toJson ignores the result of doPrivileged.
     */
    private static class SetAccessibleAction implements PrivilegedAction<Object> {
        private final Field field;
        SetAccessibleAction(Field f) {
            this.field = f;
        }

        @Override
        public Object run() {
            this.field.setAccessible(true);
            return new Object();
        }
    }
}
