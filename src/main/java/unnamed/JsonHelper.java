package unnamed;

import com.google.gson.Gson;

/**
 * Writes objects as JSON text.
 */
public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    private final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param value any value; a string is written as a JSON string, null as "null"
     * @return its JSON text
     */
    public String toString(Object value) {
        return gson.toJson(value);
    }
}
