/*
 * Type qualifier kept at runtime, holding a string array value that is empty by default. It is the
 * default for exception parameters and sits below MustCallUnknown in the qualifier hierarchy.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.mustcall.qual.MustCallUnknown;
import org.checkerframework.framework.qual.TypeUseLocation;
import kotlin.annotation.MustBeDocumented;
import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;

@MustBeDocumented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor(TypeUseLocation.EXCEPTION_PARAMETER)
@SubtypeOf(MustCallUnknown.class)
public @interface MustCall {
    String[] value() default {};
}
