package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Picks the writer of each class: arrays, enums and big numbers get the project's writers, plain
 * values are written directly, and any other object is handed to the JSON library.
 */
public class WriteConfig {
    private static final WriteConfig GLOBAL = new WriteConfig();

    private final Map<Class<?>, ObjectWriter> writers = new ConcurrentHashMap<>();

    public static WriteConfig getGlobal() {
        return GLOBAL;
    }

    public void put(Class<?> type, ObjectWriter writer) {
        writers.put(type, writer);
    }

    public ObjectWriter getObjectWriter(Class<?> clazz) {
        ObjectWriter writer = writers.get(clazz);
        if (writer != null) {
            return writer;
        }
        if (clazz.isEnum()) {
            writer = new EnumSerializer();
        } else if (clazz == BigInteger.class || clazz == BigDecimal.class) {
            writer = BigNumberCodec.INSTANCE;
        } else if (clazz.isArray()) {
            Class<?> component = clazz.getComponentType();
            if (component.isPrimitive()) {
                writer = new ArraySerializer(component, null);
            } else if (Modifier.isFinal(component.getModifiers())) {
                writer = new ArraySerializer(component, getObjectWriter(component));
            } else {
                writer = JsonArrayCodec.INSTANCE;
            }
        } else {
            writer = new ValueWriter();
        }
        writers.put(clazz, writer);
        return writer;
    }

    /**
     * Strings, characters, numbers and booleans as JSON values; anything else through the JSON
     * library.
     */
    private static final class ValueWriter implements ObjectWriter {
        @Override
        public void writeObject(JsonWriteSession session, Object obj, Object fieldName, Type type) throws IOException {
            JsonOutput out = session.out;
            if (obj == null) {
                out.writeNull();
            } else if (obj instanceof CharSequence || obj instanceof Character) {
                out.writeString(obj.toString());
            } else if (obj instanceof Number || obj instanceof Boolean) {
                out.write(obj.toString());
            } else {
                out.write(JSON.toJSONString(obj));
            }
        }
    }
}
