package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * Reads JSON text into objects of a given type, for service call arguments and page protocols.
 * A page protocol (an interface extending {@link BaseSource}) is made with {@link ProtocolRouter}
 * over the JSON object's values.
 */
public final class JsonConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    private static final java.util.List<com.google.gson.TypeAdapterFactory> FACTORIES =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    private volatile Gson gson = new Gson();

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
        if (type instanceof Class && ((Class<?>) type).isInterface()
            && BaseSource.class.isAssignableFrom((Class<?>) type)) {
            return protocolFromJson(json, ((Class<?>) type).asSubclass(BaseSource.class));
        }
        return gson.fromJson(json, type);
    }

    private static <T extends BaseSource> T protocolFromJson(String json, Class<T> type) {
        Bundle values = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                if (value instanceof Boolean) {
                    values.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    values.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.putLong(key, (Long) value);
                } else if (value instanceof Number) {
                    values.putDouble(key, ((Number) value).doubleValue());
                } else if (value != null && value != JSONObject.NULL) {
                    values.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("protocol data is not a JSON object", e);
        }
        return ProtocolRouter.create(type, values);
    }

    /**
     * Adds the conversions of a converter module (a Gson TypeAdapterFactory with a no-argument
     * constructor); registering the same module again changes nothing.
     */
    public static synchronized void register(Class<?> moduleClass) {
        for (com.google.gson.TypeAdapterFactory factory : FACTORIES) {
            if (factory.getClass() == moduleClass) {
                return;
            }
        }
        try {
            Object module = moduleClass.getDeclaredConstructor().newInstance();
            if (!(module instanceof com.google.gson.TypeAdapterFactory)) {
                throw new IllegalArgumentException(moduleClass.getName() + " is not a converter module");
            }
            FACTORIES.add((com.google.gson.TypeAdapterFactory) module);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + moduleClass.getName(), e);
        }
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        for (com.google.gson.TypeAdapterFactory factory : FACTORIES) {
            builder.registerTypeAdapterFactory(factory);
        }
        INSTANCE.gson = builder.create();
    }
}
