package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * No retention is declared, so the class-file default applies.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolyQualifierFor(PolyTopQualifier.class)
public @interface TypeUseMarker10 {
}
