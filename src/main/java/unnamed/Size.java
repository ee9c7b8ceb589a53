package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The length or size of a field (text, collection, map or array) lies in [min, max], both ends
 * included. Null passes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@FieldValidator
public @interface Size {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "";
}
