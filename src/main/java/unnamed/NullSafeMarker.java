package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marks parameters as non-null and return values as to be checked by default.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
interface NullSafeMarker {
}
