/*
 * Writes and reads String[] fields for auto-parcelable objects. On write, a length-framed block
 * holds the array. On read, the framed length is used to skip to the end of that block.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class StringArrayParcelProcessor implements ParcelableFieldWriter<String[]> {
  @Override
  public void writeField(Parcel dest, Field fieldToProcess, int parcelSize, String[] fieldValue, int flags, boolean isNullable) {
    if (fieldValue == null) {
        // A null array is written as a zero-size header only when the field is nullable. A
        // non-nullable null field writes nothing.
        if (isNullable) {
            ParcelHeaders.writeHeader(dest, parcelSize, 0);
        }
    } else {
        int position = ParcelHeaders.beginVariableData(dest, parcelSize);
        dest.writeStringArray(fieldValue);
        ParcelHeaders.finishVariableData(dest, position);
    }
  }

  public static String[] readStringArray(Parcel in, int fieldHeader) {
    int length = com.huawei.appgallery.coreservice.internal.support.parcelable.utils.ParcelReader.readSize(in, fieldHeader);
    int startPosition = in.dataPosition();
    String[] result = new String[0];
    // A zero length, including a nullable null, reads back as an empty array rather than null.
    if (length == 0) {
        return result;
    }
    try {
        result = in.createStringArray();
    } catch (Exception e) {
        AutoParcelLogger.INSTANCE.warn("StringArrayTypeProcess", "error readStringArray:" + e.getMessage());
    }
    // Moves to the end of the framed block whatever createStringArray consumed, or after an
    // exception, so the next field still lines up. For example, a length of 40 at position 100
    // resumes at 140.
    in.setDataPosition(startPosition + length);
    return result;
  }

  @Override
  public void readField(AutoParcelable autoParcelable, Field field, Parcel in, int fieldHeader, Map<String, String> placeholderMap) throws IllegalAccessException {
    field.set(autoParcelable, readStringArray(in, fieldHeader));
  }
}
