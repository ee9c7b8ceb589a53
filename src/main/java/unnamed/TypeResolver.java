/*
 * Reflection helpers that find and resolve generic type arguments. resolveType replaces type
 * variables by walking from a concrete class through its superclasses and interfaces, using
 * getGenericSupertype, until it reaches the class that declared the variable. It then reads that
 * variable's argument there. A parameterized result is rebuilt as ParameterizedTypeImpl only when
 * one of its arguments changed. getSuperclassTypeArgument climbs to the nearest parameterized
 * superclass and returns the raw class of its first argument.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

public class TypeResolver {
    private TypeResolver() {
    }

    /**
     * Elements are matched with equals. An absent element throws NoSuchElementException instead of
     * returning -1.
     */
    private static int indexOf(Object[] array, Object element) {
        for (int i = 0; i < array.length; i++) {
            if (element.equals(array[i])) {
                return i;
            }
        }
        throw new NoSuchElementException();
    }

    /**
     * Skips superclasses that are not parameterized. For example, if C extends B and B extends
     * ArrayList<String>, it reaches ArrayList<String> and returns String.class. It returns null
     * when no superclass up to Object is parameterized.
     */
    public static <T> Class<T> getSuperclassTypeArgument(Class<T> subclass) {
        Type genericSuperclass = subclass.getGenericSuperclass();
        while (!(genericSuperclass instanceof ParameterizedType)) {
            subclass = (Class<T>) subclass.getSuperclass();
            if (subclass == null) {
                return null;
            }
            genericSuperclass = subclass.getGenericSuperclass();
        }
        // Only the first argument is used; a wildcard or array argument makes getRawType2 throw.
        return (Class<T>) getRawType2(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
    }

    /**
     * A variable declared on a method or constructor gives null, which leaves it unresolved.
     */
    private static Class<?> getDeclaringClass(TypeVariable<?> typeVariable) {
        GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
        if (genericDeclaration instanceof Class) {
            return (Class) genericDeclaration;
        }
        return null;
    }

    /**
     * Any ParameterizedType, even one already of this class, is copied into ParameterizedTypeImpl;
     * every other type is returned as it is.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            return (Class)type;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return new ParameterizedTypeImpl(parameterizedType.getOwnerType(), parameterizedType.getRawType(), parameterizedType.getActualTypeArguments());
        } else {
            return type;
        }
    }

    /**
     * Returns how toResolve is written, with its arguments, as seen from rawClass. For example,
     * from ArrayList with List as the target, it returns List<E> as declared by ArrayList.
     */
    static Type getGenericSupertype(Type type, Class<?> rawClass, Class<?> toResolve) {
        if (toResolve == rawClass) {
            return type;
        }
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawClass.getInterfaces();
            int length = interfaces.length;
            // Interfaces are searched in declaration order; the first one that is the target, or
            // extends it, wins and is followed recursively.
            for (int i = 0; i < length; i++) {
                if (interfaces[i] == toResolve) {
                    return rawClass.getGenericInterfaces()[i];
                }
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(rawClass.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }
        // An interface that does not reach the target through its own interfaces has no superclass
        // to climb, so the raw target is returned.
        if (rawClass.isInterface()) {
            return toResolve;
        }
        // Climbs past superclasses unrelated to the target and recurses once a superclass leads to
        // it; reaching Object returns the raw target.
        while (rawClass != Object.class) {
            Class<?> superclass = rawClass.getSuperclass();
            if (superclass == toResolve) {
                return rawClass.getGenericSuperclass();
            }
            if (!toResolve.isAssignableFrom(superclass)) {
                rawClass = superclass;
            } else {
                return getGenericSupertype(rawClass.getGenericSuperclass(), superclass, toResolve);
            }
        }
        return toResolve;
    }

    /**
     * For example, with type ArrayList<String> and rawClass ArrayList, List's variable E first
     * becomes ArrayList's E and then String. A parameterized List<E> becomes a new List<String>.
     */
    public static Type resolveType(Type type, Class<?> rawClass, Type toResolve) {
        while (toResolve instanceof TypeVariable) {
            TypeVariable typeVariable = (TypeVariable) toResolve;
            toResolve = resolveTypeVariable(type, rawClass, typeVariable);
            // If a step returns the same variable, no further progress is possible, so that
            // variable is the result.
            if (toResolve == typeVariable) {
                return toResolve;
            }
        }
        // The argument array is cloned only at the first changed argument, so a type with nothing
        // to resolve comes back as the same object.
        boolean copied = false;
        if (toResolve instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) toResolve;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            Type[] typeArr = actualTypeArguments;
            int length = actualTypeArguments.length;
            for (int i = 0; i < length; i++) {
                Type resolveType = resolveType(type, rawClass, actualTypeArguments[i]);
                if (resolveType != actualTypeArguments[i]) {
                    if (!copied) {
                        typeArr = (Type[]) actualTypeArguments.clone();
                        copied = true;
                    }
                    typeArr[i] = resolveType;
                }
            }
            if (copied) {
                // Rebuilt with the original owner type, which a non-static inner raw class needs.
                return new ParameterizedTypeImpl(parameterizedType.getOwnerType(), parameterizedType.getRawType(), typeArr);
            }
            return parameterizedType;
        }
        // Wildcard and array types are returned as given; variables inside them are not resolved.
        return toResolve;
    }

    /**
     * Returns the variable itself when a method or constructor declares it, or when its class is
     * reached only in raw form, e.g. ArrayList's E seen from a class that extends raw ArrayList.
     */
    public static Type resolveTypeVariable(Type type, Class<?> rawClass, TypeVariable<?> typeVariable) {
        Class<?> declaringClass = getDeclaringClass(typeVariable);
        if (declaringClass == null) {
            return typeVariable;
        }
        Type genericSupertype = getGenericSupertype(type, rawClass, declaringClass);
        if (!(genericSupertype instanceof ParameterizedType)) {
            return typeVariable;
        }
        // The variable's position among its class's parameters picks the argument; e.g. V of
        // Map<K, V> has index 1, so Map<String, Integer> gives Integer.
        return ((ParameterizedType) genericSupertype).getActualTypeArguments()[indexOf(declaringClass.getTypeParameters(), typeVariable)];
    }

    /**
     * A type variable reduces to the raw class of its first bound, so <T extends Number &
     * Comparable<T>> gives Number.class; wildcard and array types throw.
     */
    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class)type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        } else {
            if (!(type instanceof TypeVariable)) {
                throw new IllegalArgumentException("Not supported: " + type.getClass());
            } else if (((TypeVariable) type).getBounds().length == 0) {
                return Object.class;
            } else {
                return getRawType2(((TypeVariable) type).getBounds()[0]);
            }
        }
    }

    /**
     * Equality accepts any ParameterizedType with an equal owner, raw type and arguments. Every
     * part is canonicalized, and the argument array is copied both on the way in and on the way
     * out.
     */
    private static final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
        private static final long serialVersionUID = 0;
        private final Type ownerType;
        private final Type rawType;
        private final Type[] typeArguments;

        public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
            // For a class raw type, a null owner makes the check throw IllegalArgumentException
            // unless the class is static or top-level.
            if (rawType instanceof Class) {
                Class rawClass = (Class) rawType;
                boolean isStatic = Modifier.isStatic(rawClass.getModifiers());
                // a non-static inner class needs an owner type
                boolean ownerOptional = isStatic || rawClass.getEnclosingClass() == null;
                checkArgument(ownerType != null || ownerOptional);
            }
            this.ownerType = ownerType == null ? null : TypeResolver.canonicalize(ownerType);
            this.rawType = TypeResolver.canonicalize(rawType);
            // The arguments are cloned first, so later changes to the caller's array do not reach
            // this instance. Each argument must be non-null and non-primitive; int.class, for
            // example, throws.
            this.typeArguments = (Type[]) typeArguments.clone();
            for (int i = 0; i < this.typeArguments.length; i++) {
                checkNotNull(this.typeArguments[i]);
                checkNotPrimitive(this.typeArguments[i]);
                this.typeArguments[i] = TypeResolver.canonicalize(this.typeArguments[i]);
            }
        }

        @Override
        public Type[] getActualTypeArguments() {
            return (Type[]) this.typeArguments.clone();
        }

        @Override
        public Type getOwnerType() {
            return this.ownerType;
        }

        @Override
        public Type getRawType() {
            return this.rawType;
        }

        @Override
        public int hashCode() {
            Type type = this.ownerType;
            return (type == null ? 0 : type.hashCode()) ^ (this.rawType.hashCode() ^ Arrays.hashCode(this.typeArguments));
        }

        @Override
        public String toString() {
            // Class names come from getName. Map<String, Integer> prints as
            // java.util.Map<java.lang.String, java.lang.Integer>, and a type with no arguments
            // prints only its raw name.
            StringBuilder sb = new StringBuilder((this.typeArguments.length + 1) * 30);
            sb.append(typeName(this.rawType));
            if (this.typeArguments.length == 0) {
                return sb.toString();
            }
            sb.append("<").append(typeName(this.typeArguments[0]));
            for (int i = 1; i < this.typeArguments.length; i++) {
                sb.append(", ").append(typeName(this.typeArguments[i]));
            }
            return sb.append(">").toString();
        }

        private static <T> void checkNotNull(T obj) {
            if (obj == null) {
                throw new NullPointerException();
            }
        }

        private void checkNotPrimitive(Type type) {
            boolean valid = true;
            if ((type instanceof Class) && ((Class) type).isPrimitive()) {
                valid = false;
            }
            checkArgument(valid);
        }

        private static void checkArgument(boolean condition) {
            if (!condition) {
                throw new IllegalArgumentException();
            }
        }

        private static String typeName(Type type) {
            if (type instanceof Class) {
                return ((Class) type).getName();
            }
            return type.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) obj;
                if (this == parameterizedType) {
                    return true;
                }
                return Objects.equals(this.ownerType, parameterizedType.getOwnerType()) && Objects.equals(this.rawType, parameterizedType.getRawType()) && Arrays.equals(this.typeArguments, parameterizedType.getActualTypeArguments());
            }
            return false;
        }
    }
}
