/*
 * Parcelable holder for a named payload sent through a Parcel: a type code, a name, a data bundle
 * and an optional extras bundle. writeToParcel and the private Parcel constructor must keep the
 * same field order (type, name, data, extras), or every later field would be read from the wrong
 * slot.
 */
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {

    /**
     * Stays 1 unless the two-argument constructor sets another value.
     */
    private int type = 1;

    public String name;

    public Bundle data = null;

    private Bundle extras = null;

    public DataBuffer() {
    }

    public DataBuffer(String name) {
        this.name = name;
    }

    public DataBuffer(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public DataBuffer setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Returns an int flag rather than a boolean: 1 when extras is set, 0 when it is null.
     */
    public int hasExtras() {
        return extras == null ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeBundle(this.data);
        dest.writeBundle(this.extras);
    }

    /**
     * Uses the system class loader only when the class is null; readFromParcel always passes
     * getClass(), so bundles are read with the loader of the runtime class.
     */
    private static ClassLoader resolveClassLoader(Class<?> jarMapperClass) {
        return jarMapperClass == null ? ClassLoader.getSystemClassLoader() : jarMapperClass.getClassLoader();
    }

    /**
     * Runs only from the private Parcel constructor used by CREATOR, and reads the fields in the
     * same order writeToParcel wrote them.
     */
    private void readFromParcel(Parcel parcel) {
        this.type = parcel.readInt();
        this.name = parcel.readString();
        this.data = parcel.readBundle(resolveClassLoader(getClass()));
        this.extras = parcel.readBundle(resolveClassLoader(getClass()));
    }

    public static final Parcelable.Creator<DataBuffer> CREATOR = new Parcelable.Creator<DataBuffer>() {

        @Override
        public DataBuffer createFromParcel(Parcel source) {
            return new DataBuffer(source);
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    private DataBuffer(Parcel source) {
        readFromParcel(source);
    }

}
