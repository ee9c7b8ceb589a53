/*
 * Gives access to an optional JSON object or array form of some data.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public interface LegacyJsonProvider {
    @Nullable
    JSONObject getJsonObject();

    @Nullable
    JSONArray getJsonArray();
}
