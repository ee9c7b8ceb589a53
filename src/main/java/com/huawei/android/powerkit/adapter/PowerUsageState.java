package com.huawei.android.powerkit.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerUsageState implements Parcelable {
    public static final Creator<PowerUsageState> CREATOR = new Creator<PowerUsageState>() {
        @Override
        public PowerUsageState createFromParcel(Parcel in) {
            return new PowerUsageState(in);
        }

        @Override
        public PowerUsageState[] newArray(int size) {
            return new PowerUsageState[size];
        }
    };
    private String packageName;
    private long beginTime = 0;
    private long endTime = 0;
    private long usage = 0;

    public PowerUsageState(String pkgName, long begTime, long finishTime, long usedPower) {
        this.packageName = pkgName;
        this.beginTime = begTime;
        this.endTime = finishTime;
        this.usage = usedPower;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    public PowerUsageState(Parcel in) {
        this.packageName = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.usage = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeLong(usage);
    }

    public String getPackageName() {
        return packageName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getUsage() {
        return usage;
    }
}
