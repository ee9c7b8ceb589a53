/*
 * Reads and writes an IBinder field of an AutoParcelable as a size-prefixed Parcel block. Writing
 * opens a variable-length block through ParcelHeaders, writes the strong binder and closes the
 * block. Reading takes the block size from the header, reads the binder, then jumps past the
 * block.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;

import java.lang.reflect.Field;
import java.util.Map;

public class BinderTypeProcessor implements ParcelableFieldWriter<IBinder> {

    public static IBinder readBinder(Parcel parcel, int i) {
        int size = com.huawei.appgallery.coreservice.internal.support.parcelable.utils.ParcelReader.readSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        // A zero size means no binder was written, so null comes back without reading any payload.
        if (size == 0) {
            return null;
        }
        IBinder iBinder = null;
        try {
            iBinder = parcel.readStrongBinder();
        } catch (Exception e) {
            AutoParcelLogger.INSTANCE.warn("BinderTypeProcess", "error readBinder:" + e.getMessage());
        }
        // Seeking to start plus size skips the whole block even when the read failed, so the next
        // field is read from the right offset.
        parcel.setDataPosition(dataPosition + size);
        return iBinder;
    }

    @Override
    public void readField(AutoParcelable autoParcelable, Field field, Parcel parcel, int i, Map<String, String> map) throws IllegalAccessException {
        field.set(autoParcelable, readBinder(parcel, i));
    }

    @Override
    public void writeField(Parcel parcel, Field field, int i, IBinder iBinder, int i2, boolean z) {
        // A null binder writes a zero-size header only when z is set; otherwise nothing is written
        // for the field.
        if (iBinder == null) {
            if (z) {
                ParcelHeaders.writeHeader(parcel, i, 0);
                return;
            }
            return;
        }
        int start = ParcelHeaders.beginVariableData(parcel, i);
        parcel.writeStrongBinder(iBinder);
        ParcelHeaders.finishVariableData(parcel, start);
    }
}
