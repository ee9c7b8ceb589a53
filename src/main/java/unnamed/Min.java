package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A validator marker for validating the fields.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@FieldValidator
public @interface Min {
    // There is no default, so every use of the annotation must supply this value.
    long value();

    /**
     * Error message to return when the validation fails.
     *
     * @return error message.
     */
    String message() default "";
}
