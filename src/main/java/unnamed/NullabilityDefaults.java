package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Nullability defaults.
 *
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
interface NullabilityDefaults {}
