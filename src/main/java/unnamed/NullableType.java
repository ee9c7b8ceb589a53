package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;
import kotlin.annotation.MustBeDocumented;
import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;

/**
 * Denotes types that can always be null. This qualifier can be applied to:
 *
 * <ul>
 *   <li>Class instances:
 *       <pre>@NullableType Object obj;</pre>
 *   <li>Any type parameter uses:
 *       <pre>List&lt;@NullableType String&gt;</pre>
 *   <li>Lower bounds:
 *       <pre>&lt;T super @NullableType Object&gt;</pre>
 * </ul>
 */
@InvisibleQualifier
@MustBeDocumented
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierForLiterals(LiteralKind.NULL)
@DefaultFor(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@SubtypeOf({})
public @interface NullableType {}
