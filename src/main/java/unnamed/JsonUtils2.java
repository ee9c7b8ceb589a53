/*
 * Converts loosely typed JSON values into requested number, boolean and string types, rebuilds
 * JsonArrayLike and JsonObjectWrapper trees as org.json JSONArray and JSONObject, and reads JSON
 * text into beans. The value helpers return null instead of throwing when they cannot convert.
 * toJsonArray and toJsonObject call each other, so wrappers nested at any depth become org.json
 * structures, and toJsonString depends on them for wrapper values. fromJson reads through parse
 * and the shared BEAN_GSON and rethrows Gson parse failures as JSONException.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class JsonUtils2 {
    /**
     * Reads JSON into beans; a field marked with {@link SerializedName} is read from that key.
     */
    private static final Gson BEAN_GSON = new GsonBuilder()
            .setFieldNamingStrategy(new SerializedNameStrategy())
            .create();

    /**
     * convert any value to the target json type
     *
     * @param resultType Class, target json type
     * @param result Object, result to convert
     * @return Number, the value to return
     */
    @Nullable
    public static Number convertNumber(Class<?> resultType, Object result) {
        Number value;
        if (result instanceof String) {
            try {
                // Strings bound for long targets are parsed straight to Long so large values stay
                // exact: "9007199254740993" through a Double would round to 9007199254740992.
                // "1.5" for a long target throws here and gives null, not 1.
                if (Long.class == resultType || long.class == resultType) {
                    return Long.valueOf((String) result);
                }
                // All other targets parse through Double, so "3.9" for an int target becomes 3.9
                // and then truncates to 3 below.
                value = Double.valueOf((String) result);
            } catch (NumberFormatException ex) {
                return null;
            }
        } else if (result instanceof Number) {
            value = (Number) result;
        } else {
            return null;
        }

        // Narrowing follows Java's Number rules: 300 as a byte gives 44 (300 - 256), and Double
        // 1e20 as an int saturates to Integer.MAX_VALUE.
        if (Double.class == resultType || double.class == resultType) {
            return value.doubleValue();
        } else if (Float.class == resultType || float.class == resultType) {
            return value.floatValue();
        } else if (Long.class == resultType || long.class == resultType) {
            return value.longValue();
        } else if (Integer.class == resultType || int.class == resultType) {
            return value.intValue();
        } else if (Short.class == resultType || short.class == resultType) {
            return value.shortValue();
        } else if (Byte.class == resultType || byte.class == resultType) {
            return value.byteValue();
        }
        // A target that is not a numeric type, such as String.class, gives null even for a valid
        // number.
        return null;
    }

    /**
     * convert JsonArrayLike to JSONArray
     *
     * @param jsonArrayLike JSONArrayLike
     * @return JSONArray
     * @throws JSONException cannot convert jsonArrayLike to JSONArray
     */
    @NeverNull
    public static JSONArray toJsonArray(JsonArrayLike jsonArrayLike) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int size = jsonArrayLike.size();
        // Items are converted in index order, so positions are kept; nested wrappers recurse, and
        // every other item, including null, is put as it is.
        for (int i = 0; i < size; i++) {
            Object item = jsonArrayLike.get(i);
            if (item instanceof JsonArrayLike) {
                jsonArray.put(toJsonArray((JsonArrayLike) item));
            } else if (item instanceof JsonObjectWrapper) {
                jsonArray.put(toJsonObject((JsonObjectWrapper) item));
            } else {
                jsonArray.put(item);
            }
        }
        return jsonArray;
    }

    /**
     * convert JsonObjectWrapper to JSONObject
     *
     * @param jsonObjectWrapper JsonObjectWrapper
     * @return JSONObject
     * @throws JSONException cannot convert jsonObjectWrapper to JSONObject
     */
    @NeverNull
    public static JSONObject toJsonObject(JsonObjectWrapper jsonObjectWrapper) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Entries are added in the order keys() yields them; a JSONException from put, such as for
        // a NaN value, propagates to the caller.
        for (String key : jsonObjectWrapper.keys()) {
            Object item = jsonObjectWrapper.get(key);
            if (item instanceof JsonArrayLike) {
                jsonObject.put(key, toJsonArray((JsonArrayLike) item));
            } else if (item instanceof JsonObjectWrapper) {
                jsonObject.put(key, toJsonObject((JsonObjectWrapper) item));
            } else {
                jsonObject.put(key, item);
            }
        }
        return jsonObject;
    }

    /**
     * is not finite number?
     *
     * @param value double
     * @return true if the value is Infinite or NaN and false otherwise
     */
    public static boolean isNonFinite(double value) {
        return Double.isInfinite(value) || Double.isNaN(value);
    }

    /**
     * Matches the boxed and the primitive class for boolean and the six numeric types; Character,
     * char and String give false.
     */
    public static boolean isPrimitiveWrapper(Class<?> klass) {
        return Boolean.class == klass
                || boolean.class == klass
                || Double.class == klass
                || double.class == klass
                || Float.class == klass
                || float.class == klass
                || Long.class == klass
                || long.class == klass
                || Integer.class == klass
                || int.class == klass
                || Short.class == klass
                || short.class == klass
                || Byte.class == klass
                || byte.class == klass;
    }

    /**
     * Only boxed values can arrive as an Object, so this checks the seven wrapper classes;
     * Character, String and null give false.
     */
    public static boolean isPrimitiveValue(Object value) {
        return value instanceof Boolean
                || value instanceof Double
                || value instanceof Float
                || value instanceof Long
                || value instanceof Integer
                || value instanceof Short
                || value instanceof Byte;
    }

    @Nullable
    public static Boolean toBoolean(Object item) {
        // Accepts only Boolean values or case-insensitive "true" and "false" text; "1", "yes" or a
        // number give null, unlike convertBoolean.
        if (item instanceof Boolean) {
            return (Boolean) item;
        } else if (item instanceof String) {
            String value = (String) item;
            if ("true".equalsIgnoreCase(value)) {
                return true;
            } else if ("false".equalsIgnoreCase(value)) {
                return false;
            }
        }
        return null;
    }

    /**
     * convert any value to the target json primitive Wrapper Class of boolean
     *
     * @param resultType Class, target json type
     * @param result Object, result to convert
     * @return Object, the value to return
     */
    @Nullable
    public static Object convertBoolean(Class<?> resultType, Object result) {
        // For boolean targets a String goes through Boolean.valueOf, so any text except a
        // case-insensitive "true" is false, and every other value, including null, gives FALSE,
        // never null.
        if (Boolean.class == resultType || boolean.class == resultType) {
            if (result instanceof Boolean) {
                return result;
            }
            if (result instanceof String) {
                return Boolean.valueOf((String) result);
            }
            return Boolean.FALSE;
        }
        return convertNumber(resultType, result);
    }

    @Nullable
    public static Double toDouble(Object item) {
        // Text goes through Double.valueOf, which also accepts forms such as "1e3" and "NaN"; text
        // it cannot parse gives null.
        if (item instanceof Double) {
            return (Double) item;
        } else if (item instanceof Number) {
            return ((Number) item).doubleValue();
        } else if (item instanceof String) {
            try {
                return Double.valueOf((String) item);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static Integer toInteger(Object item) {
        // Other Number types are narrowed, so Double 3.9 gives 3 and Long 4294967297 gives 1; text
        // must be a plain integer, so "3.0" gives null.
        if (item instanceof Integer) {
            return (Integer) item;
        } else if (item instanceof Number) {
            return ((Number) item).intValue();
        } else if (item instanceof String) {
            try {
                return Integer.valueOf((String) item);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static Long toLong(Object item) {
        // Other Number types are narrowed, so Double 3.9 gives 3; text must be a plain integer, so
        // "3.0" gives null.
        if (item instanceof Long) {
            return (Long) item;
        } else if (item instanceof Number) {
            return ((Number) item).longValue();
        } else if (item instanceof String) {
            try {
                return Long.valueOf((String) item);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static String toJsonString(Object item) {
        // Wrappers are serialized through org.json, and a conversion failure gives "" rather than
        // null, so callers can tell a failed conversion from a null input.
        if (item instanceof String) {
            return (String) item;
        } else if (item instanceof JsonObjectWrapper) {
            try {
                return toJsonObject((JsonObjectWrapper) item).toString();
            } catch (JSONException ex) {
                return "";
            }
        } else if (item instanceof JsonArrayLike) {
            try {
                return toJsonArray((JsonArrayLike) item).toString();
            } catch (JSONException jsonException) {
                return "";
            }
        }
        // Any other non-null value uses String.valueOf, so Integer 5 gives "5".
        return item == null ? null : String.valueOf(item);
    }

    /**
     * Reads the JSON text as the given type; null or empty text gives null, bad JSON throws
     * com.google.gson.JsonParseException.
     */
    public static <T> T parse(String content, Type type) {
        // Empty or null text returns null before reaching Gson, so the caller gets null instead of
        // a parse error.
        if (content == null || content.isEmpty()) {
            return null;
        }
        return BEAN_GSON.fromJson(content, type);
    }

    /**
     * Reads the JSON text as the given class, see {@link #parse}; text that is not JSON of that
     * shape throws JSONException. The class must be creatable by reflection.
     */
    public static <T> T fromJson(String content, Class<T> clazz)
            throws JSONException, IllegalAccessException, InstantiationException {
        // The exception's message is kept when it is rethrown as the checked JSONException that
        // callers of this method expect.
        try {
            return parse(content, clazz);
        } catch (com.google.gson.JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static final class SerializedNameStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            // If the field has no annotation, its Java name is the JSON key: field userId is read
            // from "userId" unless it is annotated with another key.
            return name != null ? name.value() : field.getName();
        }
    }
}
