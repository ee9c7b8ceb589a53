/*
 * Type-use qualifier placed directly below TargetClass in its Checker Framework hierarchy, kept at
 * runtime and in generated docs.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.SubtypeOf;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TargetClass.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeTypeUse {}
