/*
 * A JSON object that can be written to, whose nested lookups return these mutable types.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface JsonMap extends SafeJsonObject {
    @Override
    JsonArray optArray(@NonNull String name);

    @Override
    JsonMap optMap(@NonNull String name);

    @NonNull
    JsonMap put(@NonNull String name, Object value);

    Object remove(@NonNull String name);
}
