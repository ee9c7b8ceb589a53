/*
 * Declares a marker annotation for methods that is kept at runtime and shown in Javadoc; the
 * Checker Framework's InheritedAnnotation makes it apply to overriding methods too.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.InheritedAnnotation;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@InheritedAnnotation
public @interface MethodAnnotationMarker {
}
