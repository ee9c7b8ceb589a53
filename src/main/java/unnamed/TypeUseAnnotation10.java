/*
 * Type-use qualifier kept at run time and placed under TypeUseTarget in the Checker Framework's
 * qualifier hierarchy, so it can annotate any use of a type or a type parameter.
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
@SubtypeOf(TypeUseTarget.class)
public @interface TypeUseAnnotation10 {}
