package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Type-use qualifier kept at run time. By default it goes onto lower bounds, and it may be written
 * only on explicit lower or upper bounds.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultLocation(TypeUseLocation.LOWER_BOUND)
@SuperQualifiers({BaseQualifier.class, ParentQualifier.class, OuterQualifier.class, WiderQualifier.class})
@AllowedLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface LowerBoundQualifier2 {}
