/*
 * Static lookup from a constraint annotation type to the validator class that handles a given
 * target class. The table is filled once in the static initializer. It maps each annotation to a
 * ClassValidatorFactory holding its candidate validator classes, and findValidatorClass lets that
 * factory choose by target class.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取 ConstraintValidator
 *
 */
public class ValidatorRegistry {
    /**
     * The only writes to this map happen in the static block during class initialization; after
     * that it is only read.
     */
    private static final Map<Class<? extends Annotation>, ValidatorFactory<?>> validators = new ConcurrentHashMap<>();

    static {
        validators.put(NotNull.class, new ClassValidatorFactory<>(NotNullValidator.class));
        // NotEmpty and Size list one candidate per target kind (character sequences, collections,
        // maps and the array types), so the factory can match on the target's class.
        validators.put(NotEmpty.class,
            new ClassValidatorFactory<>(CharSequenceNotEmptyValidator.class, CollectionNotEmptyValidator.class, MapNotEmptyValidator.class, BooleanArrayNotEmptyValidator.class,
                ByteArrayNotEmptyValidator.class, CharArrayValidator.class, DoubleArrayNotEmptyValidator.class, FloatArrayValidator.class, IntArrayRule.class,
                LongArrayValidator.class, ShortArrayNotEmptyValidator.class, ArrayValidator.class));
        validators.put(In.class,
            new ClassValidatorFactory<>(IntArrayValidator.class, StringInArrayValidator.class, ByteInArrayValidator.class, ShortIntArrayValidator.class));
        validators.put(Size.class,
            new ClassValidatorFactory<>(CharSequenceLengthValidator.class, CollectionSizeValidator.class, SizeValidator.class, BooleanArrayLengthValidator.class,
                ByteArrayLengthValidator.class, CharArrayLengthValidator.class, DoubleArrayLengthValidator.class, FloatArrayLengthValidator.class, IntArrayLengthValidator.class,
                LongArrayLengthValidator.class, ShortArrayLengthValidator.class, ObjectArrayLengthValidator.class));
        validators.put(NotBlank.class, new ClassValidatorFactory<>(NotBlankValidator.class));
        validators.put(Min.class, new ClassValidatorFactory<>(IntMinValidator.class, LongMinValidator.class));
        validators.put(Max.class, new ClassValidatorFactory<>(IntMaxValidator.class, LongMaxValidator.class));
        validators.put(FieldRange.class, new ClassValidatorFactory<>(IntRangeValidator.class));
        validators.put(FieldRangeLimit.class, new ClassValidatorFactory<>(LongRangeValidator.class));
        validators.put(LengthRange.class, new ClassValidatorFactory<>(StringLengthValidator.class));
        validators.put(AssertTrue.class, new ClassValidatorFactory<>(AssertTrueValidator.class));
        validators.put(RegexPattern.class, new ClassValidatorFactory<>(RegexValidator.class));
    }

    public static <A extends Annotation> Class<? extends Validator<A, ?>> findValidatorClass(Class<A> annotationClass, Class<?> clazz)
        throws KfsValidationException {
        // A raw Class is used because the factory is stored under a wildcard type, and the result
        // is returned unchecked. A null from findValidator means no candidate fits clazz. That
        // null becomes a KfsValidationException whose message names the simple names of both the
        // target class and the annotation.
        Class validatorClass = validators.get(annotationClass).findValidator(clazz);
        if (validatorClass == null) {
            throw new KfsValidationException("unsupported target class:" + clazz.getSimpleName() + " for constraint:" + annotationClass.getSimpleName());
        }
        return validatorClass;
    }
}
