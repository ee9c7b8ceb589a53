package unnamed;

import java.lang.annotation.Annotation;

/**
 * Picks, for a field's type, the validator class that enforces constraint A on it.
 */
public interface ValidatorFactory<A extends Annotation> {
    /**
     * @return the validator class for values of type clazz, or null when none fits
     */
    Class<? extends Validator<A, ?>> findValidator(Class<?> clazz);
}
