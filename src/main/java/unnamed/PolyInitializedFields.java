/*
 * Polymorphic type-use qualifier for the hierarchy whose top is PolyTopQualifier.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.PolymorphicQualifier;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(PolyTopQualifier.class)
public @interface PolyInitializedFields {
}
