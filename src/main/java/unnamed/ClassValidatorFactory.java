package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the validator classes of one constraint and picks the first whose value type takes the
 * field's type. Primitive field types are matched through their wrapper classes.
 */
public class ClassValidatorFactory<A extends Annotation> implements ValidatorFactory<A> {
    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<>();

    static {
        WRAPPERS.put(boolean.class, Boolean.class);
        WRAPPERS.put(byte.class, Byte.class);
        WRAPPERS.put(char.class, Character.class);
        WRAPPERS.put(short.class, Short.class);
        WRAPPERS.put(int.class, Integer.class);
        WRAPPERS.put(long.class, Long.class);
        WRAPPERS.put(float.class, Float.class);
        WRAPPERS.put(double.class, Double.class);
    }

    private final List<Class<? extends Validator>> validatorClasses = new ArrayList<>();

    public ClassValidatorFactory(Class<? extends Validator>... validatorClasses) {
        Collections.addAll(this.validatorClasses, validatorClasses);
    }

    @Override
    public Class<? extends Validator<A, ?>> findValidator(Class<?> clazz) {
        Class<?> target = clazz.isPrimitive() ? WRAPPERS.get(clazz) : clazz;
        for (Class<? extends Validator> validatorClass : validatorClasses) {
            Class<?> valueType = valueTypeOf(validatorClass);
            if (valueType != null && valueType.isAssignableFrom(target)) {
                return (Class<? extends Validator<A, ?>>) validatorClass;
            }
        }
        return null;
    }

    /**
     * The T of the class's Validator&lt;A, T&gt;, looked up through its superclasses.
     */
    private static Class<?> valueTypeOf(Class<?> validatorClass) {
        for (Class<?> c = validatorClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Validator.class) {
                    Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
                    if (valueType instanceof Class) {
                        return (Class<?>) valueType;
                    }
                    if (valueType instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) valueType).getRawType();
                    }
                }
            }
        }
        return null;
    }
}
