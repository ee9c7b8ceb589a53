package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Type-use qualifier marker, tied to {@link NullableQualifier}.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(NullableQualifier.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseMarker11 {
}
