/*
 * Extends JSON conversion so that keys the bean does not model survive a read and a write.
 * fromJson lets the parent fill the annotated fields, then passes every key to addWildData, which
 * keeps those without a matching @JsonField field in wildData. toJson takes the parent's output
 * and splices the kept entries in before the closing brace.
 */
package com.huawei.keyguard.page.basebean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONObject;

import unnamed.JsonConvertible;
import unnamed.JsonField;
import unnamed.ReflectUtils;

public class RestorableJsonBean extends JsonConvertible {
    /**
     * Maps each field name to its Field. It is built on first use from all fields of the runtime
     * class and reused after that.
     */
    private HashMap<String, Field> fieldMap;
    private Map<String, Object> wildData;

    // Keeps entries whose key is not an annotated field of this bean.
    public void addWildData(String str, Object obj) {
        if (this.fieldMap == null) {
            Field[] allFields = ReflectUtils.getAllFields(getClass());
            this.fieldMap = new HashMap<>();
            for (Field field : allFields) {
                if (field == null) {
                    return;
                }
                this.fieldMap.put(field.getName(), field);
            }
        }
        Field field = this.fieldMap.get(str);
        // A key is kept when no field has its name, or when the named field lacks @JsonField. Keys
        // of annotated fields are left to the parent's conversion.
        if (field == null || !field.isAnnotationPresent(JsonField.class)) {
            if (this.wildData == null) {
                this.wildData = new HashMap<>();
            }
            this.wildData.put(str, obj);
        }
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);
        // Runs after super.fromJson, so the annotated fields are already set and only the
        // remaining keys end up in wildData.
        jsonObject.keys().forEachRemaining(key -> addWildDataFromJson(jsonObject, key));
    }

    private void addWildDataFromJson(JSONObject jsonObject, String str) {
        addWildData(str, jsonObject.opt(str));
    }

    public Optional<Map<String, Object>> getWildData() {
        return Optional.ofNullable(this.wildData);
    }

    // Reopens the serialized object and appends the kept entries before closing it again.
    @Override
    public String toJson() {
        String json = super.toJson();
        if (this.wildData == null) {
            return json;
        }
        final StringBuilder sb = new StringBuilder(json);
        // Empty parent output opens a new object. Otherwise the last character, taken to be the
        // closing brace, is removed: {"groupId":1} becomes {"groupId":1, and after the entries and
        // the new brace it becomes {"groupId":1,"extra":"x"}.
        if (sb.length() <= 0) {
            sb.append("{");
        } else {
            sb.deleteCharAt(sb.length() - 1);
        }
        this.wildData.forEach((key, value) -> appendJsonEntry(sb, key, value));
        sb.append('}');
        return sb.toString();
    }

    private static void appendJsonEntry(StringBuilder sb, String key, Object value) {
        String jsonValue;
        // A comma is added only when the text does not already end in an opening brace or a comma,
        // so the first entry of an empty object gets none.
        if (sb.charAt(sb.length() - 1) != '{' && sb.charAt(sb.length() - 1) != ',') {
            sb.append(',');
        }
        // Quotes, backslashes and control characters are escaped in string values, and keys are written as given.
        // Other values use String.valueOf, so null is written as null.
        if (value instanceof String) {
            char[] charArray = ((String) value).toCharArray();
            StringBuilder quoted = new StringBuilder();
            quoted.append("\"");
            for (char c : charArray) {
                if (c < ' ') {
                    quoted.append("\\u00").append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
                    continue;
                }
                if (c == '\"' || c == '\\') {
                    quoted.append("\\");
                }
                quoted.append(c);
            }
            quoted.append("\"");
            jsonValue = quoted.toString();
        } else {
            jsonValue = String.valueOf(value);
        }
        sb.append("\"");
        sb.append(key);
        sb.append("\"");
        sb.append(":");
        sb.append(jsonValue);
    }
}
