package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.checker.regex.qual.UnknownRegex;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Retained at runtime on type uses and type parameters, and a subtype of UnknownRegex. value
 * defaults to 0.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(UnknownRegex.class)
public @interface Regex {
    int value() default 0;
}
