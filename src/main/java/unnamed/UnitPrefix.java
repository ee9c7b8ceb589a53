package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Unit qualifier for a value measured with an optional unit prefix.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(PrefixQualifier.class)
public @interface UnitPrefix {
    /**
     * @return the unit prefix that this value is measured in
     */
    Prefix value() default Prefix.one;
}
