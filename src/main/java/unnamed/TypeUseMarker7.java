package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.common.value.qual.UnknownVal;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Type-use qualifier whose parent is UnknownVal, readable at runtime.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(UnknownVal.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseMarker7 {
}
