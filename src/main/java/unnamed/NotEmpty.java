package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value should be validated.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@FieldValidator
public @interface NotEmpty {
    // Kept at runtime so validation can read it by reflection; empty when not given.
    String message() default "";
}
