/*
 * Checker Framework type qualifier, retained at runtime, that can be placed on type uses and type
 * parameters. @SubtypeOf places it below SupertypeQualifier in the qualifier hierarchy.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(SupertypeQualifier.class)
public @interface TypeUseAnnotation {

}
