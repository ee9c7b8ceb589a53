/*
 * Declares a documented, runtime-retained meta-annotation for annotation types whose single value
 * lists the annotation classes that the annotated annotation refers to.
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
public @interface AnnotationTypes {
    /**
     * Annotation classes referenced by the annotated annotation
     *
     * @return Class
     */
    Class<? extends Annotation>[] value();
}
