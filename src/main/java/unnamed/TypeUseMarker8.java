/*
 * Runtime-retained type-use and type-parameter qualifier in a Checker Framework hierarchy,
 * declared a subtype of KeyguardMarkerQualifier, so checkers treat it as the narrower type.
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
@SubtypeOf(KeyguardMarkerQualifier.class)

public @interface TypeUseMarker8 {
}
