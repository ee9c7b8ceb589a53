/*
 * Writes Java arrays as JSON arrays, with a separate path for each primitive element type and a
 * generic path for object arrays. A null array becomes `[]` or `null`, depending on the
 * WriteNullListAsEmpty feature. Object elements whose class equals `type` go to the element writer
 * given at construction, and all others are looked up per element in the session config. The
 * session context is swapped for the duration of an object array and restored in a finally block.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

final class ArraySerializer implements ObjectWriter {
    private final Class<?> type;
    private final ObjectWriter elementSerializer;

    ArraySerializer(Class<?> type, ObjectWriter elementSerializer) {
        this.type = type;
        this.elementSerializer = elementSerializer;
    }

    @Override
    public final void writeObject(JsonWriteSession serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.out;

        // Example: with WriteNullListAsEmpty set, a null `int[]` field is written as `[]`; without
        // it, it is written as `null`.
        if (object == null) {
            if ((out.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        if (object instanceof boolean[]) {
            boolean[] value = (boolean[]) object;
            out.write('[');
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeBoolean(value[i]);
            }
            out.write(']');
            return;
        }
        if (object instanceof byte[]) {
            // Byte arrays are not written element by element; the output's own byte-array encoding
            // decides their form.
            out.writeByteArray((byte[]) object);
            return;
        }
        if (object instanceof char[]) {
            char[] value = (char[]) object;
            // Example: `{'a','b'}` is written as the single JSON string `"ab"`, not as an array of
            // characters.
            String text = new String(value);
            out.writeString(text);
            return;
        }
        if (object instanceof double[]) {
            double[] value = (double[]) object;

            // `size` is the index of the last element; the loop writes every earlier element
            // followed by a comma, then the last one without. An empty array gives -1 and
            // short-circuits to `[]`.
            int size = value.length - 1;
            if (size == -1) {
                out.append("[]");
                return;
            }

            out.write('[');
            for (int i = 0; i < size; i++) {
                double item = value[i];
                // NaN has no JSON number form, so it is written as `null`; example: `{1.5, NaN}`
                // becomes `[1.5,null]`.
                if (Double.isNaN(item)) {
                    out.writeNull();
                } else {
                    out.append(Double.toString(item));
                }
                out.write(',');
            }
            double item = value[size];
            if (Double.isNaN(item)) {
                out.writeNull();
            } else {
                out.append(Double.toString(item));
            }
            out.write(']');
            return;
        }
        if (object instanceof float[]) {
            float[] value = (float[]) object;

            int size = value.length - 1;
            if (size == -1) {
                out.append("[]");
                return;
            }

            out.write('[');
            for (int i = 0; i < size; i++) {
                float item = value[i];
                // Same NaN-to-null rule as the double branch, using the float's own string form.
                if (Float.isNaN(item)) {
                    out.writeNull();
                } else {
                    out.append(Float.toString(item));
                }
                out.write(',');
            }
            float item = value[size];
            if (Float.isNaN(item)) {
                out.writeNull();
            } else {
                out.append(Float.toString(item));
            }
            out.write(']');
            return;
        }
        if (object instanceof int[]) {
            int[] value = (int[]) object;
            out.write('[');
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeInt(value[i]);
            }
            out.write(']');
            return;
        }
        if (object instanceof long[]) {
            long[] value = (long[]) object;
            out.write('[');
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeLong(value[i]);
            }
            out.write(']');
            return;
        }
        if (object instanceof short[]) {
            short[] value = (short[]) object;
            out.write('[');
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    out.write(',');
                }
                // Short values are widened and written as ints.
                out.writeInt(value[i]);
            }
            out.write(']');
            return;
        }

        // The previous context is saved so the finally block can restore it, even when an element
        // writer throws.
        final WriteContext context = serializer.context;
        Object[] array = (Object[]) object;

        int arrayLength = array.length;
        // Makes this array the parent context for nested element writes; the element index is then
        // passed as each element's field name.
        serializer.setContext(context, object, fieldName, 0);
        try {
            out.write('[');
            for (int i = 0; i < arrayLength; ++i) {
                if (i != 0) {
                    out.write(',');
                }

                Object item = array[i];

                if (item == null) {
                    // Example: `new String[]{null}` with WriteNullStringAsEmpty is written as
                    // `[""]`; a null in any other array type, or with the feature off, is written
                    // as `null`.
                    if (out.isEnabled(SerializerFeature.WriteNullStringAsEmpty)
                            && object instanceof String[]) {
                        out.writeString("");
                    } else {
                        out.append("null");
                    }
                } else {
                    Class<?> clazz = item.getClass();
                    // The class must match exactly, so subclasses of `type` skip the stored writer
                    // and use a config lookup instead.
                    if (clazz == type) {
                        elementSerializer.writeObject(serializer, item, i, null);
                    } else {
                        ObjectWriter itemSerializer = serializer.config.getObjectWriter(clazz);
                        itemSerializer.writeObject(serializer, item, i, null);
                    }
                }
            }
            out.write(']');
        } finally {
            serializer.context = context;
        }
    }
}
