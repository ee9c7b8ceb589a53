/*
 * Runtime-retained meta-annotation, allowed only on annotation types, that names through
 * qualifier() the annotation class it relates to.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifierType {
    Class<? extends Annotation> qualifier();
}
