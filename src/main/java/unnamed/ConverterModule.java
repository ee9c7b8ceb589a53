package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * JSON conversion of page protocols: a protocol interface (a {@link BaseSource}) is read from a
 * JSON object into a protocol over a Bundle ({@link ProtocolRouter#create}), each value converted
 * to the type of its getter; written, it gives an object of its getter values.
 */
public class ConverterModule implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
        Class<? super T> raw = token.getRawType();
        if (!raw.isInterface() || !BaseSource.class.isAssignableFrom(raw)) {
            return null;
        }
        return (TypeAdapter<T>) new ProtocolAdapter((Class<? extends BaseSource>) raw);
    }

    private static Method getter(Class<?> type, String key) {
        String suffix = key.isEmpty() ? key : key.substring(0, 1).toUpperCase(Locale.ROOT) + key.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getParameterTypes().length == 0
                    && (method.getName().equals("get" + suffix) || method.getName().equals("is" + suffix))) {
                return method;
            }
        }
        return null;
    }

    private static final class ProtocolAdapter extends TypeAdapter<BaseSource> {
        private final Class<? extends BaseSource> type;

        ProtocolAdapter(Class<? extends BaseSource> type) {
            this.type = type;
        }

        @Override
        public BaseSource read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Bundle values = new Bundle();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                if (in.peek() == JsonToken.BEGIN_OBJECT || in.peek() == JsonToken.BEGIN_ARRAY) {
                    in.skipValue();
                    continue;
                }
                String text = in.peek() == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
                Method getter = getter(type, key);
                put(values, key, text, getter == null ? String.class : getter.getReturnType());
            }
            in.endObject();
            return ProtocolRouter.create(type, values);
        }

        private static void put(Bundle values, String key, String text, Class<?> target) {
            try {
                if (target == int.class || target == Integer.class) {
                    values.putInt(key, Integer.parseInt(text.trim()));
                } else if (target == long.class || target == Long.class) {
                    values.putLong(key, Long.parseLong(text.trim()));
                } else if (target == boolean.class || target == Boolean.class) {
                    values.putBoolean(key, Boolean.parseBoolean(text.trim()));
                } else if (target == float.class || target == Float.class) {
                    values.putFloat(key, Float.parseFloat(text.trim()));
                } else if (target == double.class || target == Double.class) {
                    values.putDouble(key, Double.parseDouble(text.trim()));
                } else {
                    values.putString(key, text);
                }
            } catch (NumberFormatException e) {
                Logger.w("ConverterModule", "value of " + key + " is not a number");
            }
        }

        @Override
        public void write(JsonWriter out, BaseSource value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length != 0) {
                    continue;
                }
                Object field;
                try {
                    field = method.invoke(value);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                if (field == null) {
                    continue;
                }
                String key = name.substring(prefix, prefix + 1).toLowerCase(Locale.ROOT) + name.substring(prefix + 1);
                out.name(key);
                if (field instanceof Number) {
                    out.value((Number) field);
                } else if (field instanceof Boolean) {
                    out.value((Boolean) field);
                } else {
                    out.value(String.valueOf(field));
                }
            }
            out.endObject();
        }
    }
}
