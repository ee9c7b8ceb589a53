/*
 * Writes and reads a Long field of a parcelable: a null value writes nothing, otherwise a header
 * with the field id and length 8 comes before the 8-byte long.
 */
package unnamed;

import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class LongParcelFieldHandler implements ParcelableFieldWriter<Long>{

	@Override
	public void writeField(Parcel dest, Field srcDataWrapper, int srcField, Long fieldVal, int parcelableFlags, boolean debug) {
		if(fieldVal != null)
		{
			ParcelHeaders.writeHeader(dest, srcField, 8);
			dest.writeLong(fieldVal);
		}
	}

	private long readLong(Parcel src, int index){
		// Checks that 8 bytes are available for the entry at index before reading.
		com.huawei.appgallery.coreservice.internal.support.parcelable.utils.ParcelReader.ensureSize(src, index, 8);
		return src.readLong();
	}

	@Override
	public void readField(AutoParcelable destDataWrapper, Field destField, Parcel src, int index, Map<String, String> debugParams) throws IllegalAccessException {
		long val = readLong(src, index);
	    destField.set(destDataWrapper, val);
	}
}
