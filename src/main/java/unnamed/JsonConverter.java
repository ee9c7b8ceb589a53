package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON text into objects of a given type, for service call arguments and page protocols.
 */
public final class JsonConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    private final Gson gson = new Gson();

    private JsonConverter() {
    }

    public static JsonConverter getInstance() {
        return INSTANCE;
    }

    /**
     * @param json the JSON text
     * @param type the type to read into
     * @return the object, or null for null text
     * @throws com.google.gson.JsonSyntaxException when the text does not fit the type
     */
    public Object fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
