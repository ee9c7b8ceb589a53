/*
 * Supplies data as a JSON object or array; either may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface JsonDataSource {
    @Nullable JSONObject getJsonObject();

    @Nullable JSONArray getJsonArray();
}
