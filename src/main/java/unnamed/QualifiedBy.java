/*
 * Meta-annotation, kept at runtime, that names the qualifier annotation type tied to the
 * annotation it marks.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QualifiedBy {
    Class<? extends Annotation> qualifier();
}
