/*
 * Reads and writes a Bundle-typed field of an AutoParcelable object through reflection, storing
 * the value as a size-prefixed region of the Parcel. readField chooses a class loader from the
 * field's EnableAutoParcel annotation and then calls readBundle, which reads the size and the
 * bundle and moves the parcel past the region. writeField places the bundle between matching
 * ParcelHeaders begin and finish calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableAutoParcel;

import java.lang.reflect.Field;
import java.util.Map;

public class BundleTypeProcess implements ParcelableFieldWriter<Bundle> {
    /**
     * Returns null for a zero size or when the bundle cannot be read; either way the parcel ends
     * at the region start plus len.
     */
    private Bundle readBundle(Parcel in, int startPos, ClassLoader loader) {
        int len = com.huawei.appgallery.coreservice.internal.support.parcelable.utils.ParcelReader.readSize(in, startPos);
        int pos = in.dataPosition();
        if (len == 0) {
            return null;
        }
        Bundle bundleValue = null;
        try {
            bundleValue = in.readBundle(loader);
        } catch (Exception ex) {
            AutoParcelLogger.INSTANCE.warn("BundleTypeProcess", "error " + "readBundle:" + ex.getMessage());
        }

        // skip to the end of the field even if reading failed
        in.setDataPosition(pos + len);
        return bundleValue;
    }

    @Override
    public void readField(AutoParcelable obj, Field f, Parcel in, int startPos, Map<String, String> fieldSet)
            throws IllegalAccessException {
        Class subClass = f.getAnnotation(EnableAutoParcel.class).subClass();
        ClassLoader loader;
        // A Parcelable subClass with useClassLoader false has its loader looked up by subClass;
        // every other case uses the field's declaring class.
        if (null != subClass && Parcelable.class.isAssignableFrom(subClass) && !f.getAnnotation(EnableAutoParcel.class).useClassLoader()) {
            loader = com.huawei.appgallery.coreservice.internal.support.parcelable.b.c.b(subClass);
        } else {
            loader = com.huawei.appgallery.coreservice.internal.support.parcelable.b.c.b(f.getDeclaringClass());
        }
        f.set(obj, readBundle(in, startPos, loader));
    }

    @Override
    public void writeField(Parcel out, Field f, int startPos, Bundle fieldValue, int parcelableFlags, boolean isFixLength) {
        // A null value writes nothing, or for fixed-length layouts a zero-size header, which
        // readBundle turns back into null.
        if (fieldValue == null) {
            if (isFixLength) {
                ParcelHeaders.writeHeader(out, startPos, 0);
            }
            return;
        }
        int pos = ParcelHeaders.beginVariableData(out, startPos);
        out.writeBundle(fieldValue);
        ParcelHeaders.finishVariableData(out, pos);
    }
}
