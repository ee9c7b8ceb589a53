/*
 * Marker annotation with no elements for type uses and type parameters, kept at run time for
 * reflection and repeatable through RepeatableContainer.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Repeatable(RepeatableContainer.class)
public @interface RepeatableTypeUse {}
