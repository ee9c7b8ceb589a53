// Stand-in for the app store service's data holder: a parcelable status code with a bundle of data.
package com.huawei.appmarket.framework.coreservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to or an answer from the app store's core service: a status code and its data.
 */
public class DataHolder implements Parcelable {
    public static final Creator<DataHolder> CREATOR = new Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel source) {
            int statusCode = source.readInt();
            Bundle data = source.readBundle(DataHolder.class.getClassLoader());
            return new DataHolder(statusCode, data != null ? data : new Bundle());
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };

    private final int statusCode;

    private final Bundle data;

    public DataHolder(int statusCode, Bundle data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeBundle(data);
    }
}
