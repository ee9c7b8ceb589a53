/*
 * Serializes Java object arrays to JSON text and rebuilds typed arrays from parsed JSON, through
 * one shared instance that holds no state of its own. Writing walks the array: it reuses the
 * element writer while consecutive elements share a class, and it emits references for objects
 * already seen. Reading first parses into a JSONArray, then buildArray copies each element into a
 * new array of the component type. The write context is restored in a finally block, so a failing
 * element write never leaves the session pointing at this array.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * 对象数组的序列化与反序列化
 */
public final class JsonArrayCodec implements ObjectWriter, ObjectReader {
    /**
     * Single shared instance; the constructor is private, so all use goes through this field.
     */
    public static final JsonArrayCodec INSTANCE = new JsonArrayCodec();

    private JsonArrayCodec() {
    }

    /**
     * Returns null for a null JSONArray; otherwise the result has exactly as many slots as the
     * parsed array.
     */
    private <T> T buildArray(JsonReadSession parser, Class<?> componentType, JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        int size = jsonArray.size();
        Object objArray = Array.newInstance(componentType, size);

        for (int i = 0; i < size; ++i) {
            Object element = jsonArray.get(i);
            // A JSONArray that contains itself maps to the new array containing itself, so a
            // self-reference does not recurse forever.
            if (element == jsonArray) {
                Array.set(objArray, i, objArray);
                continue;
            }
            Object objValue;
            if (componentType.isArray()) {
                if (componentType.isInstance(element)) {
                    objValue = element;
                } else {
                    objValue = buildArray(parser, componentType, ((JSONArray) element));
                }
            } else {
                // Non-array elements are converted with the parser's config, for example a parsed
                // Integer stored into a Long component slot.
                objValue = TypeUtils.cast(element, componentType, parser.config);
            }
            Array.set(objArray, i, objValue);
        }
        // Links the JSONArray to the typed array it produced and records the component type used.
        jsonArray.setRelatedArray(objArray);
        jsonArray.setComponentType(componentType);
        return (T) objArray;
    }

    @Override
    public final void writeObject(JsonWriteSession serializer, Object object, Object fieldName, Type fieldType)
            throws IOException {
        JsonOutput out = serializer.out;
        Object[] array = (Object[]) object;
        // A null array writes [] when WriteNullListAsEmpty is set, otherwise null.
        if (object == null) {
            if ((out.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }
        int size = array.length;
        int lastIndex = size - 1;
        // lastIndex is -1 only for a zero-length array, which is written as [] without pushing a
        // context.
        if (lastIndex == -1) {
            out.append("[]");
            return;
        }
        WriteContext context = serializer.context;
        // Pushes a context for this array so nested writes and references see it as the parent;
        // the finally block restores the previous one.
        serializer.setContext(context, object, fieldName, 0);
        try {
            out.write('[');
            // Pretty output writes each element on its own indented line through the general write
            // path, with no per-class writer cache or reference check here.
            if ((out.features & SerializerFeature.PrettyFormat.mask) != 0) {
                serializer.incrementIndent();
                serializer.println();
                for (int i = 0; i < size; ++i) {
                    if (i != 0) {
                        out.write(',');
                        serializer.println();
                    }
                    Object item = array[i];
                    serializer.write(item);
                }
                serializer.decrementIndent();
                serializer.println();
                out.write(']');
                return;
            }
            Class<?> lastClass = null;
            ObjectWriter lastSerializer = null;
            // Compact output writes every element but the last with a trailing comma, so the last
            // one can close the bracket. The writer is looked up again only when the class
            // changes; three Strings in a row share one lookup.
            for (int i = 0; i < lastIndex; ++i) {
                Object item = array[i];
                if (item == null) {
                    out.append("null,");
                } else {
                    // An item already in the references map is written as a reference instead of
                    // being serialized again.
                    if (serializer.references != null && serializer.references.containsKey(item)) {
                        serializer.writeReference(item);
                    } else {
                        Class<?> clazz = item.getClass();
                        lastSerializer = clazz == lastClass ? lastSerializer : serializer.config.getObjectWriter(clazz);
                        lastSerializer.writeObject(serializer, item, null, null);
                        lastClass = clazz;
                    }
                    out.write(',');
                }
            }
            // The last element goes through writeWithFieldName with its index as field name; a
            // null last element appends null] in one step.
            Object item = array[lastIndex];
            if (item == null) {
                out.append("null]");
            } else {
                if (serializer.references != null && serializer.references.containsKey(item)) {
                    serializer.writeReference(item);
                } else {
                    serializer.writeWithFieldName(item, lastIndex);
                }
                out.write(']');
            }
        } finally {
            serializer.context = context;
        }
    }

    /**
     * A current token of 8 yields null. For char[], a token 4 is read with stringVal, a token 2
     * with numberValue, and anything else is parsed and re-serialized as JSON text. Other types
     * with token 4 return the lexer's bytes value.
     */
    @Override
    public <T> T deserialize(JsonReadSession parser, Type type, Object fieldName) {
        JsonTokenizer lexer = parser.lexer;
        int token = lexer.token();
        if (token == 8) {
            lexer.nextToken(16);
            return null;
        }
        if (type == char[].class) {
            if (token == 4) {
                String string = lexer.stringVal();
                lexer.nextToken(16);
                return (T) string.toCharArray();
            }
            if (token == 2) {
                Number number = lexer.numberValue();
                lexer.nextToken(16);
                return (T) number.toString().toCharArray();
            }
            Object jsonValues = parser.parse();
            return (T) JSON.toJSONString(jsonValues).toCharArray();
        }
        if (token == 4) {
            byte[] bytes = lexer.bytesValue();
            lexer.nextToken(16);
            return (T) bytes;
        }
        // Assumes type is a Class describing an array; its component type drives both the parse
        // and buildArray.
        Class<?> componentType = ((Class<?>) type).getComponentType();
        JSONArray jsonArray = new JSONArray();
        parser.parseArray(componentType, jsonArray, fieldName);
        return buildArray(parser, componentType, jsonArray);
    }
}
