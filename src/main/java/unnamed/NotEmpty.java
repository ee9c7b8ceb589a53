package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that must not be empty: its validators fail an empty string, array, collection or
 * map, and let null pass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@FieldValidator
public @interface NotEmpty {
    // Kept at runtime so validation can read it by reflection; empty when not given.
    String message() default "";
}
