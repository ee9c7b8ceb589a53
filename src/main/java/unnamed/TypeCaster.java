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

    /**
     * The connection to the process that keeps the object, when the value is the number of a
     * reference to it; else null.
     */
    private final RemoteTransport transport;

    public TypeCaster(T value) {
        this(value, null);
    }

    /**
     * A value that is the number of a reference to an object kept in another process; read as an
     * interface it becomes a stand-in whose calls go through the transport.
     */
    public TypeCaster(T value, RemoteTransport transport) {
        this.value = value;
        this.transport = transport;
    }

    /**
     * @param type the type wanted (a class, a primitive class or a parameterized type)
     * @return the value as that type: itself when it already is one, a stand-in for a reference
     *     read as an interface, a number converted to the wanted number type, else the value
     *     rewritten through JSON; null for a null value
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
        if (transport != null && raw != null && raw.isInterface() && value instanceof Number) {
            return ProxyFactory.newProxy(transport, new Class<?>[] {raw}, ((Number) value).longValue());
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
