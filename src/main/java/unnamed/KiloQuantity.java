/*
 * A Checker Framework units qualifier for types and type parameters. It marks a value as the kilo
 * multiple of BaseUnit and sits below UnitQuantity in the qualifier hierarchy.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;
import org.checkerframework.checker.units.qual.UnitsMultiple;
import org.checkerframework.framework.qual.SubtypeOf;

@UnitsMultiple(
        prefix = Prefix.kilo,
        quantity = BaseUnit.class
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(UnitQuantity.class)
public @interface KiloQuantity {
}
