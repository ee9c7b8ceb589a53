/*
 * Marker annotation with no members, listed in Javadoc, using default class retention.
 */
package unnamed;

import java.lang.annotation.Documented;

@Documented
public @interface AnnotatedMarker {
}
