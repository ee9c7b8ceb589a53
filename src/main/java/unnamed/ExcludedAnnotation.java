/*
 * Documented annotation, retained at runtime, with empty Java and Kotlin target lists. As a result
 * it cannot be placed on any declaration and can only be used as a value inside other annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.MustBeDocumented;

@MustBeDocumented
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@kotlin.annotation.Target(allowedTargets = {})
public @interface ExcludedAnnotation {
}
