/*
 * Declares a runtime-visible Checker Framework units annotation for type uses, placed under
 * BaseUnit in the hierarchy, which carries a Prefix that defaults to one.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;
import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(BaseUnit.class)
public @interface TypePrefix {
    Prefix value() default Prefix.one;
}
