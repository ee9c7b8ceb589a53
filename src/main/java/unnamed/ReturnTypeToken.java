package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a generic type {@code T} together with its raw class.
 */
public class ReturnTypeToken<T> {

    private final Class<? super T> rawType;
    private final Type type;

    /**
     * For anonymous subclasses such as new ReturnTypeToken<List<String>>() {}; the type argument is
     * read from the subclass's generic superclass.
     */
    protected ReturnTypeToken() {
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
    }

    public ReturnTypeToken(Type type) {
        // We can't assure that this type is a subclass of T because
        // it's processed by TypeUtils.getRawType to be erased at runtime and
        // eventually assigned to rawType (which is Class<? super T>)
        this.type = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
    }

    public static <T> ReturnTypeToken<T> of(Class<T> type) {
        return new ReturnTypeToken<>(type);
    }

    public static ReturnTypeToken<?> ofType(Type type) {
        return new ReturnTypeToken<>(type);
    }

    /**
     * Reads only the direct superclass, so argument [0] is T only when the subclass extends
     * ReturnTypeToken itself; a raw subclass throws.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            // the subclass did not supply a type argument
            throw new RuntimeException("Missing type-parameter.");
        } else {
            return TypeUtils
                            .canonicalize(((ParameterizedType) superclass)
                                            .getActualTypeArguments()[0]);
        }
    }

    /**
     * Returns the raw type of the type defined by the subtype
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Returns the actual {@link java.lang.reflect.Type} of the subtype
     */
    public final Type getType() {
        return type;
    }
}
