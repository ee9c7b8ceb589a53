package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The length of a text field lies in [min, max], both ends included. Null fails.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@FieldValidator
public @interface LengthRange {
    int min() default 0;

    int max() default Integer.MAX_VALUE;
}
