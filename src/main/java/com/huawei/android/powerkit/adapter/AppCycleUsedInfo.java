/*
 * Carries one package's usage totals, a duration and a use count, between processes as a
 * Parcelable. The CREATOR rebuilds instances on the receiving side through the Parcel constructor,
 * which must read fields in the same order writeToParcel writes them.
 */
package com.huawei.android.powerkit.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCycleUsedInfo implements Parcelable {
    public static final Creator<AppCycleUsedInfo> CREATOR = new Creator<AppCycleUsedInfo>() {
        @Override
        public AppCycleUsedInfo createFromParcel(Parcel in) {
            return new AppCycleUsedInfo(in);
        }

        @Override
        public AppCycleUsedInfo[] newArray(int size) {
            return new AppCycleUsedInfo[size];
        }
    };
    private int count = 0;
    private long duration = 0;
    private String packageName;

    public AppCycleUsedInfo(String pkgName, long timeDuration, int useCount) {
        this.packageName = pkgName;
        this.duration = timeDuration;
        this.count = useCount;
    }

    /**
     * Reads in the exact order writeToParcel writes: string, then long, then int. Reordering
     * either side shifts every later field and garbles the values.
     */
    public AppCycleUsedInfo(Parcel in) {
        this.packageName = in.readString();
        this.duration = in.readLong();
        this.count = in.readInt();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.packageName);
        out.writeLong(this.duration);
        out.writeInt(this.count);
    }

    public int getCount() {
        return this.count;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
