/*
 * Type-use qualifier in a Checker Framework type hierarchy, placed below TypeUseAnnotation10. It
 * applies by default to lower bounds and may be written explicitly only on explicit lower or upper
 * bounds; runtime retention keeps it readable through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

@Documented
@Retention(RetentionPolicy.RUNTIME)  // 注解在运行时保留
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})  // 可以应用在类型使用或类型参数上
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@SubtypeOf(TypeUseAnnotation10.class)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND,
        TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface NullableTypeUse {
}
