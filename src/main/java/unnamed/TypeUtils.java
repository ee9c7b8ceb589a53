package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * Helpers on reflected types, handing on to Gson's type helpers.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /**
     * The class a type erases to.
     */
    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    /**
     * An equal type whose implementation can be compared and serialized.
     */
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    /**
     * The array class of a generic array type whose component is a plain class (String[] for
     * {@code T[]} resolved to String); other generic arrays are returned as they are.
     */
    public static Type resolveGenericArrayType(GenericArrayType type) {
        Type component = type.getGenericComponentType();
        if (component instanceof GenericArrayType) {
            component = resolveGenericArrayType((GenericArrayType) component);
        }
        if (component instanceof Class) {
            return Array.newInstance((Class<?>) component, 0).getClass();
        }
        return type;
    }
}
