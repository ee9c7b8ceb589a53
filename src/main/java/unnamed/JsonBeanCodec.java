package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reflection behind the JSON beans: reads the annotated fields of a bean from a JSONObject
 * and writes them back.
 *
 * <p>Reading converts by the declared field type: strings, numbers and booleans (also from
 * their text), JSONObject/JSONArray, enums by name, lists, arrays and maps of any of these, and
 * nested beans (built with their no-argument constructor). A value that does not fit the field
 * type leaves the field as it was. Writing turns nested beans, lists, arrays and maps into JSON
 * objects and arrays and leaves out null values.
 */
public final class JsonBeanCodec {
    private static final String TAG = "JsonBeanCodec";

    private JsonBeanCodec() {
    }

    /**
     * JSON key of a field, or null when the field does not take part.
     */
    static String keyOf(Field field) {
        return keyOf(field, false);
    }

    /**
     * JSON key of a field; with allFields, a field without annotation takes part under its name.
     */
    static String keyOf(Field field, boolean allFields) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
            return null;
        }
        String key = null;
        if (field.isAnnotationPresent(JsonField.class)) {
            key = field.getAnnotation(JsonField.class).value();
        } else if (field.isAnnotationPresent(JsonKey.class)) {
            key = field.getAnnotation(JsonKey.class).value();
        } else if (field.isAnnotationPresent(FieldLabel.class)) {
            key = field.getAnnotation(FieldLabel.class).value();
        }
        if (key == null) {
            return allFields ? field.getName() : null;
        }
        return key.isEmpty() ? field.getName() : key;
    }

    /**
     * Fills the annotated fields of target from the object; a null object changes nothing.
     */
    public static void read(Object target, JSONObject json) {
        read(target, json, false);
    }

    /**
     * Fills the fields of target from the object; with allFields every instance field takes
     * part, under its annotated key or else its name.
     */
    public static void read(Object target, JSONObject json, boolean allFields) {
        if (target == null || json == null) {
            return;
        }
        for (Field field : ReflectUtils.getAllFields(target.getClass())) {
            String key = keyOf(field, allFields);
            if (key == null || !json.has(key)) {
                continue;
            }
            Object raw = json.opt(key);
            if (raw == null || raw == JSONObject.NULL) {
                continue;
            }
            try {
                Object value = convert(raw, field.getGenericType(), allFields);
                if (value != null) {
                    field.setAccessible(true);
                    field.set(target, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Logger.w(TAG, "cannot set field " + field.getName() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Builds a bean of the given class from the object.
     *
     * @return the bean, or null when the class has no usable no-argument constructor
     */
    public static <T> T read(Class<T> type, JSONObject json) {
        return read(type, json, false);
    }

    public static <T> T read(Class<T> type, JSONObject json, boolean allFields) {
        T bean = newInstance(type);
        if (bean == null) {
            return null;
        }
        if (bean instanceof JsonConvertible && !allFields) {
            ((JsonConvertible) bean).fromJson(json);
        } else {
            read(bean, json, allFields);
        }
        return bean;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.w(TAG, "cannot create " + type.getName() + ": " + e.getMessage());
            return null;
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    /**
     * Converts a JSON value to the given type; null when it does not fit.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object raw, Type type, boolean allFields) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        Class<?> cls = rawClass(type);
        if (cls == Object.class) {
            return raw;
        }
        if (cls == String.class) {
            return raw instanceof String ? raw : String.valueOf(raw);
        }
        if (cls == int.class || cls == Integer.class) {
            Number number = toNumber(raw);
            return number == null ? null : number.intValue();
        }
        if (cls == long.class || cls == Long.class) {
            Number number = toNumber(raw);
            return number == null ? null : number.longValue();
        }
        if (cls == double.class || cls == Double.class) {
            Number number = toNumber(raw);
            return number == null ? null : number.doubleValue();
        }
        if (cls == float.class || cls == Float.class) {
            Number number = toNumber(raw);
            return number == null ? null : number.floatValue();
        }
        if (cls == short.class || cls == Short.class) {
            Number number = toNumber(raw);
            return number == null ? null : number.shortValue();
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            String text = String.valueOf(raw);
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.valueOf(text);
            }
            return null;
        }
        if (cls == JSONObject.class) {
            return raw instanceof JSONObject ? raw : parseObject(raw);
        }
        if (cls == JSONArray.class) {
            return raw instanceof JSONArray ? raw : parseArray(raw);
        }
        if (cls.isEnum()) {
            try {
                return Enum.valueOf((Class<? extends Enum>) cls, String.valueOf(raw));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (cls.isArray()) {
            JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : parseArray(raw);
            if (array == null) {
                return null;
            }
            Type componentType = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : cls.getComponentType();
            Class<?> component = cls.getComponentType();
            Object result = Array.newInstance(component, array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = convert(array.opt(i), componentType, allFields);
                if (item != null || !component.isPrimitive()) {
                    Array.set(result, i, item);
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : parseArray(raw);
            if (array == null) {
                return null;
            }
            Type itemType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = convert(array.opt(i), itemType, allFields);
                if (item != null) {
                    list.add(item);
                }
            }
            if (cls.isAssignableFrom(ArrayList.class)) {
                return list;
            }
            Collection<Object> target = (Collection<Object>) newInstance(cls);
            if (target == null) {
                return null;
            }
            target.addAll(list);
            return target;
        }
        if (Map.class.isAssignableFrom(cls)) {
            JSONObject object = raw instanceof JSONObject ? (JSONObject) raw : parseObject(raw);
            if (object == null) {
                return null;
            }
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = convert(object.opt(key), valueType, allFields);
                if (value != null) {
                    map.put(key, value);
                }
            }
            if (cls.isAssignableFrom(LinkedHashMap.class)) {
                return map;
            }
            Map<String, Object> target = (Map<String, Object>) newInstance(cls);
            if (target == null) {
                return null;
            }
            target.putAll(map);
            return target;
        }
        if (cls.isInstance(raw)) {
            return raw;
        }
        JSONObject object = raw instanceof JSONObject ? (JSONObject) raw : parseObject(raw);
        if (object == null || cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        return read(cls, object, allFields);
    }

    private static Number toNumber(Object raw) {
        if (raw instanceof Number) {
            return (Number) raw;
        }
        if (raw instanceof String) {
            try {
                String text = ((String) raw).trim();
                try {
                    return Long.valueOf(text);
                } catch (NumberFormatException notLong) {
                    return Double.valueOf(text);
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static JSONObject parseObject(Object raw) {
        if (!(raw instanceof String)) {
            return null;
        }
        try {
            return new JSONObject((String) raw);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONArray parseArray(Object raw) {
        if (!(raw instanceof String)) {
            return null;
        }
        try {
            return new JSONArray((String) raw);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * JSON object of the annotated fields of a bean.
     */
    public static JSONObject write(Object bean) {
        JSONObject json = new JSONObject();
        if (bean == null) {
            return json;
        }
        for (Field field : ReflectUtils.getAllFields(bean.getClass())) {
            String key = keyOf(field);
            if (key == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = toJsonValue(field.get(bean));
                if (value != null) {
                    json.put(key, value);
                }
            } catch (IllegalAccessException | JSONException e) {
                Logger.w(TAG, "cannot write field " + field.getName() + ": " + e.getMessage());
            }
        }
        return json;
    }

    /**
     * JSON form of a value: null stays null, beans become objects, lists and arrays become arrays.
     */
    static Object toJsonValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof JsonBean) {
            String text = ((JsonBean) value).toJson();
            JSONObject object = parseObject(text);
            return object != null ? object : text;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                Object converted = toJsonValue(item);
                if (converted != null) {
                    array.put(converted);
                }
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                Object converted = toJsonValue(Array.get(value, i));
                if (converted != null) {
                    array.put(converted);
                }
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object converted = toJsonValue(entry.getValue());
                if (converted != null) {
                    try {
                        object.put(String.valueOf(entry.getKey()), converted);
                    } catch (JSONException e) {
                        Logger.w(TAG, "cannot write map entry " + entry.getKey());
                    }
                }
            }
            return object;
        }
        return write(value);
    }
}
