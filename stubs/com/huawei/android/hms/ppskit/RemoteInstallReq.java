// Stand-in for the ad kit's remote install request: a parcelable carrying the request's fields as a bundle.
package com.huawei.android.hms.ppskit;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to install an app, sent to the ad kit's install service.
 */
public class RemoteInstallReq implements Parcelable {
    public static final Creator<RemoteInstallReq> CREATOR = new Creator<RemoteInstallReq>() {
        @Override
        public RemoteInstallReq createFromParcel(Parcel source) {
            Bundle fields = source.readBundle(RemoteInstallReq.class.getClassLoader());
            return new RemoteInstallReq(fields != null ? fields : new Bundle());
        }

        @Override
        public RemoteInstallReq[] newArray(int size) {
            return new RemoteInstallReq[size];
        }
    };

    private final Bundle fields;

    public RemoteInstallReq(Bundle fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(fields);
    }
}
