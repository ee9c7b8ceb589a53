/*
 * Declares a Checker Framework type qualifier for type uses and type parameters, kept only in
 * source; the empty SubtypeOf list puts it at the top of its hierarchy, and InvisibleQualifier
 * keeps it out of printed types.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.annotation.MustBeDocumented;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;

@MustBeDocumented
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@SubtypeOf({})
public @interface NullableType3 {}
