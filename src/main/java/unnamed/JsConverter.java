package unnamed;

import com.koushikdutta.quack.JavaScriptObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the values that scripts and Java callers hand to the event queue into event data.
 */
public final class JsConverter {
    private static final String TAG = "JsConverter";

    private JsConverter() {
    }

    /**
     * @param value a script object, a JSON object, a message with its target, or already the type
     * @param type the type wanted; only {@link JsonMap} is made from other values
     * @return the value as the type; null when it is null or cannot be turned into it
     */
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (type != JsonMap.class) {
            return null;
        }
        JsonMap map = null;
        if (value instanceof JavaScriptObject) {
            map = parse(((JavaScriptObject) value).stringify());
        } else if (value instanceof JSONObject) {
            map = JsonUtils.toSafeJson((JSONObject) value);
        } else if (value instanceof MessageChannelData.Builder2) {
            map = ((MessageChannelData.Builder2) value).toMap();
        } else if (value instanceof String) {
            map = parse((String) value);
        }
        return type.cast(map);
    }

    /**
     * @return the message the script object describes; null when it describes none
     */
    public static MessagePayload fromJsObject(JavaScriptObject object, PayloadMapper mapper) {
        return mapper.map(convert(object, JsonMap.class));
    }

    private static JsonMap parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return JsonUtils.toSafeJson(new JSONObject(json));
        } catch (JSONException e) {
            HiLog.error(TAG, "not a json object");
            return null;
        }
    }
}
