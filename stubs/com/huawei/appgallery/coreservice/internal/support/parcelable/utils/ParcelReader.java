// Stand-in for the app store client's auto-parcel reader: reads the size that a field header
// (written by unnamed.ParcelHeaders) announces.
package com.huawei.appgallery.coreservice.internal.support.parcelable.utils;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelReader {
    private static final int SIZE_FOLLOWS = 0xFFFF;

    private ParcelReader() {
    }

    /**
     * @return the data size of the field whose header is given; read from the parcel when the
     * header says that it follows
     */
    public static int readSize(Parcel in, int header) {
        int size = header >>> 16;
        return size == SIZE_FOLLOWS ? in.readInt() : size;
    }

    /**
     * Reads the field's size and fails unless it is the expected one.
     */
    public static void ensureSize(Parcel in, int header, int expected) {
        int size = readSize(in, header);
        if (size != expected) {
            throw new BadParcelableException("field " + (header & 0xFFFF) + ": expected size " + expected
                    + " but found " + size);
        }
    }
}
