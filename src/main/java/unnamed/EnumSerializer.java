/*
 * Writes an enum either as its `toString` text or as its ordinal number. The feature bits on the
 * output choose between the two forms, and also choose single or double quotes for the text form.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

class EnumSerializer implements ObjectWriter {

    @Override
    public void writeObject(JsonWriteSession serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.out;

        if ((out.features & SerializerFeature.WriteEnumUsingToString.mask) != 0) {
            String strVal = ((Enum<?>) object).toString();
            if ((out.features & SerializerFeature.UseSingleQuotes.mask) != 0) {
                out.writeSingleQuoted(strVal);
            } else {
                out.writeString(strVal, '\0', false);
            }
        } else {
            // The ordinal follows declaration order, so reordering the enum's constants changes
            // the serialized numbers.
            int intVal = ((Enum<?>) object).ordinal();
            out.writeInt(intVal);
        }
    }
}
