/*
 * Converts object graphs into org.json values and strings, replacing String values stored under
 * configured sensitive keys with a fixed mask, and parses JSON through JsonUtils2. toJsonValue
 * returns primitives, strings and existing JSON values unchanged and recurses into everything
 * else. Collections and arrays become JSONArray, maps become JSONObject keyed by their String
 * keys, and other objects become a JSONObject of their non-static, non-synthetic fields up the
 * class hierarchy. toJson2 creates a fresh identity map for each call, and any exception there
 * yields null. The static toJson uses a shared instance with no sensitive keys, so it masks
 * nothing.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaskingJsonUtil {

    private static final String TAG = "JsonUtil";
    private static final MaskingJsonUtil DEFAULT = new MaskingJsonUtil();
    private static final String MASK = "******";
    /**
     * addAll copies the keys at construction, so later changes to the caller's set are not seen;
     * matching is exact and case-sensitive.
     */
    private Set<String> sensitiveKeys = new HashSet<String>();

    public MaskingJsonUtil() {
        this(Collections.<String>emptySet());
    }

    public MaskingJsonUtil(Set<String> sensitiveKeys) {
        this.sensitiveKeys.addAll(sensitiveKeys);
    }

    /**
     * Only String values are masked; a sensitive key holding a number or a nested object passes
     * through unchanged.
     */
    private Object maskValue(String key, Object value) {
        if (value instanceof String && sensitiveKeys.contains(key)) {
            return MASK;
        }
        return value;
    }

    private Object toJsonValue(Object value, Map<Integer, Boolean> identifierMap)
            throws JSONException, IllegalAccessException {
        if (value == null) {
            return null;
        }
        // Existing JSONObject and JSONArray values are returned as they are and are not scanned
        // for sensitive keys.
        if (value instanceof JSONArray
            || value instanceof JSONObject
            || value instanceof Boolean
            || value instanceof Byte
            || value instanceof Character
            || value instanceof Double
            || value instanceof Float
            || value instanceof Integer
            || value instanceof Long
            || value instanceof Short
            || value instanceof String) {
            return value;
        }
        // A value whose non-negative identity hash code was already recorded in this call becomes
        // null instead of being recursed into, so a repeated reference is also emitted as null.
        // Negative hash codes are never recorded.
        if (identifierMap != null) {
            final int valueId = System.identityHashCode(value);
            if (valueId >= 0) {
                if (Boolean.TRUE.equals(identifierMap.get(valueId))) {
                    return null;
                }
                identifierMap.put(valueId, Boolean.TRUE);
            }
        }
        if (value instanceof Collection) {
            JSONArray jsonArray = new JSONArray();
            Collection<?> collection = (Collection<?>) value;
            for (Object collectionItem : collection) {
                jsonArray.put(toJsonValue(collectionItem, identifierMap));
            }
            return jsonArray;
        } else if (value.getClass().isArray()) {
            JSONArray jsonArray = new JSONArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                Object elementItem = Array.get(value, i);
                jsonArray.put(toJsonValue(elementItem, identifierMap));
            }
            return jsonArray;
        } else if (value instanceof Map) {
            JSONObject jsonObject = new JSONObject();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Map.Entry<?, ?> memberEntry : map.entrySet()) {
                // Issue: key may not be solidate string type
                String key = (String) memberEntry.getKey();
                if (key == null) {
                    throw new NullPointerException("key == null");
                }
                Object maskObject = maskValue(key, memberEntry.getValue());
                // Masking is applied by entry key before recursion; org.json removes a key whose
                // value is null, so null entries are left out.
                jsonObject.put(key, toJsonValue(maskObject, identifierMap));
            }
            return jsonObject;
        } else {
            JSONObject jsonObject = new JSONObject();
            // The fields of the value's class and of its superclasses are read.
            for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (final Field field : type.getDeclaredFields()) {
                    // Skip synthetic and static fields
                    if (!field.isSynthetic() && !Modifier.isStatic(field.getModifiers())) {
                        // Private fields are made readable and masked by field name, and null
                        // fields are skipped. Subclass fields are visited first, so a superclass
                        // field with the same name overwrites them in the output.
                        field.setAccessible(true);
                        Object fieldObject = maskValue(field.getName(), field.get(value));
                        if (fieldObject != null) {
                            jsonObject.put(field.getName(), toJsonValue(fieldObject, identifierMap));
                        }
                    }
                }
            }
            return jsonObject;
        }
    }

    /**
     * The cast to M is unchecked; any parse exception is logged and yields null.
     */
    public static <M> M fromJson(String content, Type clazz) {
        try {
            M info = (M) JsonUtils2.parse(content, clazz);
            return info;
        } catch (Exception e) {
            MagazineCommonLog.INSTANCE.error(TAG, "parse json failed", e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return DEFAULT.toJson2(object);
    }

    /**
     * Reads a JSON array of the given element type, see {@link #fromJson}; a parse failure is
     * logged and yields null.
     */
    public static <T> java.util.List<T> parseList(String content, Class<T> elementType) {
        return fromJson(content, com.google.gson.reflect.TypeToken.getParameterized(
                java.util.List.class, elementType).getType());
    }

    /**
     * The identity map is created per call, so references already seen in earlier calls are not
     * affected. A null input, or any exception during conversion, returns null.
     */
    public String toJson2(Object object) {
        try {
            Object jsonObj = toJsonValue(object, new HashMap<Integer, Boolean>());
            return jsonObj != null ? jsonObj.toString() : null;
        } catch (Exception e) {
            MagazineCommonLog.INSTANCE.error(TAG, "parse to json failed", e);
            return null;
        }
    }
}
