package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A value that crossed to or from a remote module, read back as the type the reader asks for.
 *
 * @param <T> type of the value held
 */
public class TypeCaster<T> {
    private static final Gson GSON = new Gson();

    private final T value;

    public TypeCaster(T value) {
        this.value = value;
    }

    /**
     * @param type the type wanted (a class, a primitive class or a parameterized type)
     * @return the value as that type: itself when it already is one, a number converted to the
     *     wanted number type, else the value rewritten through JSON; null for a null value
     * @throws ClassCastException when the value cannot be read as the type
     */
    public Object cast(Type type) {
        if (value == null || type == null) {
            return value;
        }
        Class<?> raw = rawClass(type);
        if (raw != null && box(raw).isInstance(value)) {
            return value;
        }
        if (value instanceof Number && raw != null) {
            Object number = toNumber((Number) value, box(raw));
            if (number != null) {
                return number;
            }
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(value), type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ClassCastException("cannot read " + value.getClass().getName() + " as " + type);
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            return raw instanceof Class ? (Class<?>) raw : null;
        }
        return null;
    }

    private static Class<?> box(Class<?> cls) {
        if (!cls.isPrimitive()) {
            return cls;
        }
        if (cls == int.class) {
            return Integer.class;
        }
        if (cls == long.class) {
            return Long.class;
        }
        if (cls == boolean.class) {
            return Boolean.class;
        }
        if (cls == double.class) {
            return Double.class;
        }
        if (cls == float.class) {
            return Float.class;
        }
        if (cls == short.class) {
            return Short.class;
        }
        if (cls == byte.class) {
            return Byte.class;
        }
        return cls == char.class ? Character.class : cls;
    }

    private static Object toNumber(Number number, Class<?> target) {
        if (target == Integer.class) {
            return number.intValue();
        }
        if (target == Long.class) {
            return number.longValue();
        }
        if (target == Double.class) {
            return number.doubleValue();
        }
        if (target == Float.class) {
            return number.floatValue();
        }
        if (target == Short.class) {
            return number.shortValue();
        }
        if (target == Byte.class) {
            return number.byteValue();
        }
        return null;
    }
}
