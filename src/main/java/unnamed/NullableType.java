package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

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
@TypeAnnotationB
@Documented2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@LiteralQualifier(LiteralKind.NULL)
@DefaultForLocation(types = Void.class, value = TypeUseLocation.LOWER_BOUND)
@SupertypeQualifiers({})
public @interface NullableType {}
