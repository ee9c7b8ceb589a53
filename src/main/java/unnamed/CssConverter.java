/*
 * Flattens a JSON object for styling: a key such as "color:hover" is moved into a nested object,
 * giving "color" -> {":hover": value}, while plain keys are copied unchanged. Several compound
 * keys with the same base name merge into one nested object.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * css转换
 */
public class CssConverter {
    private static final String SEPARATOR = ":";

    private static final String LOG_TAG = "CSSConverter";

    /**
     * 转换css
     *
     * @param jsonObject 待转换json
     * @return 转换后json
     */
    public static JSONObject convert(JSONObject jsonObject) {
        JSONObject resultJson = new JSONObject();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);

                // a key like "name:state" is stored as "name" -> {":state": value}
                if (CssKeys.isCompoundKey(key)) {
                    String[] keySplitArray = splitProperty(key);
                    if (keySplitArray.length == 2) {
                        // If the base name already holds a non-object value, optJSONObject returns
                        // null and that value is replaced by a new object. A plain key met later
                        // under the same name overwrites the nested object, so the result depends
                        // on key order.
                        JSONObject trans = resultJson.optJSONObject(keySplitArray[0]);
                        if (trans == null) {
                            trans = new JSONObject();
                            resultJson.put(keySplitArray[0], trans);
                        }

                        trans.put(keySplitArray[1], value);
                    }
                } else {
                    resultJson.put(key, value);
                }
            }
        } catch (JSONException e) {
            // The error is only logged, and whatever was built so far is returned.
            HiLog.warn(LOG_TAG, "convert resultJson, e: " + e.getMessage());
        }
        return resultJson;
    }

    @NonNull
    static String[] splitProperty(String key) {
        // For example, "color:hover" gives ["color", ":hover"] and ":hover" gives ["", ":hover"].
        // "color:" gives ["color"] because split drops trailing empty strings, and "a:b:c" gives
        // three parts; both return an empty array, and convert then drops the key.
        String[] keySplitArray = key.split(SEPARATOR);
        if (keySplitArray.length == 2) {
            keySplitArray[1] = SEPARATOR + keySplitArray[1];
            return keySplitArray;
        }
        return new String[0];
    }
}
