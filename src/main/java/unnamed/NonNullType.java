package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Kept at runtime and applies to type uses and type parameters. Defaults cover explicit lower and
 * upper bounds.
 */
@Retention(RetentionPolicy.RUNTIME)
@QualifierParent(ProxyType.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultLocations(value = {TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface NonNullType {
}
