/*
 * Runtime field annotation, itself marked as a field validator, that carries a message plus lists
 * of int and string values.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
@FieldValidator
public @interface In {
    String message() default "";

    int[] intArr() default {};

    String[] strArr() default {};
}
