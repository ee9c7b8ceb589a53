/*
 * Factory contract that turns a non-null key and a non-null default value into a ResolvedValue.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StringPairFactory {
   ResolvedValue create(@NonNull String key, @NonNull String defaultValue);
}
