/*
 * Runtime-retained Checker Framework units qualifier for type uses and type parameters, placed
 * below UnitQualifierRoot and carrying a Prefix.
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
@SubtypeOf(value = UnitQualifierRoot.class)
public @interface UnitPrefixAnnotation {
    // Omitting the value gives Prefix.one.
    Prefix value() default Prefix.one;
}
