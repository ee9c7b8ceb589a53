/*
 * Captures a generic type from an anonymous subclass's type argument, read at runtime through
 * getGenericSuperclass. The no-argument constructor keeps a Class argument as is and interns any
 * other type in a shared concurrent cache. The varargs constructor fills the type variables of the
 * captured parameterized type, left to right, with the supplied types, descending into nested
 * parameterized types through resolve, and interns the rebuilt type. countTypeVariables tells that
 * walk how many supplied types each nested argument used up.
 */
package unnamed;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TypeToken<T> {
    protected final Type type;

    /**
     * Interns types so equal ones share one instance; putIfAbsent followed by get makes racing
     * constructors end up with the same stored object.
     */
    static ConcurrentMap<Type, Type> cache = new ConcurrentHashMap<>(16, 0.75f, 1);

    protected TypeToken() {
        // Needs a subclass that gives TypeToken a type argument; a raw subclass yields a Class
        // here and the cast throws ClassCastException.
        var superClass = this.getClass().getGenericSuperclass();
        Type first = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        if (first instanceof Class) {
            this.type = first;
        } else {
            Type _cached = cache.get(first);
            if (_cached == null) {
                cache.putIfAbsent(first, first);
                _cached = cache.get(first);
            }
            this.type = _cached;
        }
    }

    protected TypeToken(Type... types) {
        var superClass = this.getClass().getGenericSuperclass();
        // The captured argument must itself be parameterized, such as Map<K, List<V>>, or this
        // cast throws ClassCastException.
        ParameterizedType paramType = (ParameterizedType) ((ParameterizedType) superClass).getActualTypeArguments()[0];

        Type rawType = paramType.getRawType();
        Type[] actualTypeArguments = paramType.getActualTypeArguments();
        int currentIndex = 0;
        // Example for Map<K, List<V>> with types (String, Integer): K becomes String and the index
        // goes to 1; List<V> counts 1 variable, resolve fills V with Integer, and the index
        // becomes 2.
        for (int i = 0; i < actualTypeArguments.length; i++) {
            // Type variables past the end of the supplied types are left unresolved.
            if (actualTypeArguments[i] instanceof TypeVariable && currentIndex < types.length) {
                actualTypeArguments[i] = types[currentIndex];
                currentIndex++;
            }
            if (actualTypeArguments[i] instanceof GenericArrayType) {
                actualTypeArguments[i] = TypeUtils.resolveGenericArrayType((GenericArrayType) actualTypeArguments[i]);
            }

            if (actualTypeArguments[i] instanceof ParameterizedType) {
                // Counted before resolving, because the resolved type no longer holds those
                // variables; min keeps the index from passing types.length when some stayed
                // unfilled.
                int consumed = countTypeVariables((ParameterizedType) actualTypeArguments[i]);
                actualTypeArguments[i] = this.resolve((ParameterizedType) actualTypeArguments[i], types, currentIndex);
                currentIndex = Math.min(types.length, currentIndex + consumed);
            }
        }

        // The rebuilt type takes the anonymous subclass as its owner type.
        ParameterizedTypeImpl parameterizedType =
                new ParameterizedTypeImpl(actualTypeArguments, this.getClass(),
                        rawType);

        Type _cached = cache.get(parameterizedType);
        if (_cached == null) {
            cache.putIfAbsent(parameterizedType, parameterizedType);
            _cached = cache.get(parameterizedType);
        }
        this.type = _cached;
    }

    /**
     * Same walk as the varargs constructor, one level down; currentIndex is a local copy, so the
     * caller advances its own index by the counted amount.
     */
    private Type resolve(ParameterizedType parameterizedType, Type[] types, int currentIndex) {
        var superClass = this.getClass();
        Type rawType = parameterizedType.getRawType();
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        for (int i = 0; i < actualTypeArguments.length; i++) {
            if (actualTypeArguments[i] instanceof TypeVariable && currentIndex < types.length) {
                actualTypeArguments[i] = types[currentIndex];
                currentIndex++;
            }
            if (actualTypeArguments[i] instanceof GenericArrayType) {
                actualTypeArguments[i] = TypeUtils.resolveGenericArrayType((GenericArrayType) actualTypeArguments[i]);
            }

            if (actualTypeArguments[i] instanceof ParameterizedType) {
                int consumed = countTypeVariables((ParameterizedType) actualTypeArguments[i]);
                actualTypeArguments[i] = this.resolve((ParameterizedType) actualTypeArguments[i], types, currentIndex);
                currentIndex = Math.min(types.length, currentIndex + consumed);
            }
        }
        return new ParameterizedTypeImpl(actualTypeArguments, superClass,
                rawType);
    }

    /**
     * Counts variables through nested parameterized types but not inside generic array types,
     * matching what resolve consumes; Map<K, List<V>> counts 2.
     */
    private static int countTypeVariables(ParameterizedType parameterizedType) {
        int count = 0;
        for (Type arg : parameterizedType.getActualTypeArguments()) {
            if (arg instanceof TypeVariable) {
                count++;
            } else if (arg instanceof ParameterizedType) {
                count += countTypeVariables((ParameterizedType) arg);
            }
        }
        return count;
    }

    public Type getType() {
        return type;
    }
}
