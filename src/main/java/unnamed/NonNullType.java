/*
 * Declares a Checker Framework type qualifier, kept at runtime, placed below ProxyType in its
 * hierarchy and allowed on type uses and type parameters only at explicit lower and upper bounds.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf(ProxyType.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TargetLocations(value = {TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface NonNullType {
}
