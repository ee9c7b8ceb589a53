// Stand-in for the mobile services kit's JSON helper: reads one value out of a JSON object string.
package com.huawei.hms.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * Returns the value stored under key in the JSON object text, or null when the text is empty
     * or has no such key.
     */
    public static Object getInfoFromJsonobject(String jsonString, String key) {
        if (jsonString == null || jsonString.isEmpty() || key == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            return object.has(key) ? object.get(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
