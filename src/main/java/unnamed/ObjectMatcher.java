/*
 * A single-method predicate that tests whether a possibly null object matches.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ObjectMatcher {
    boolean matches(@Nullable Object obj);
}
