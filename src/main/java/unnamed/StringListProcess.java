/*
 * Writes and reads a List<String> field as a header-framed block in a Parcel, so that a reader can
 * skip past the field by its recorded size. A null list is written as a zero-size header only when
 * null objects are included, and it reads back as null.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字符串列表类型字段处理器
 */

public class StringListProcess implements ParcelableFieldWriter<List<String>> {

    private ArrayList<String> readStringList(Parcel source, int header) {
        int dataSize = com.huawei.appgallery.coreservice.internal.support.parcelable.utils.ParcelReader.readSize(source, header);
        int position = source.dataPosition();
        if (dataSize == 0) {
            // Zero size stands for a written null, and no data follows, so the position is not
            // moved.
            return null;
        }
        ArrayList<String> list = null;
        try {
            list = source.createStringArrayList();
        } catch (Exception e) {
            AutoParcelLogger.INSTANCE.warn("StringListProcess", "error readStringList:" + e.getMessage());
        }

        // Skip to the end of this field's data
        source.setDataPosition(position + dataSize);
        return list;
    }

    @Override
    public void readField(AutoParcelable instance, Field field, Parcel source, int header,
        Map<String, String> classNameReplacement) throws IllegalAccessException {
        field.set(instance, readStringList(source, header));
    }

    @Override
    public void writeField(Parcel dest, Field field, int threshold, List<String> value, int flags,
        boolean includeNullObjects) {
        if (value == null) {
            if (includeNullObjects) {
                ParcelHeaders.writeHeader(dest, threshold, 0);
            }
            return;
        }
        // beginVariableData returns a position that finishVariableData uses to complete the header
        // once the list is written.
        int sizePosition = ParcelHeaders.beginVariableData(dest, threshold);
        dest.writeStringList(value);
        ParcelHeaders.finishVariableData(dest, sizePosition);
    }
}
