/*
 * Runtime field annotation, marked FieldValidator, that carries a regular expression for checking
 * the field.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@FieldValidator
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RegexPattern {
    String regex() default "";
}
