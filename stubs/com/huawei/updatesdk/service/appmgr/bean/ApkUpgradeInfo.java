// Stand-in for the update SDK's description of an offered update (version, version code, branch).
package com.huawei.updatesdk.service.appmgr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApkUpgradeInfo implements Parcelable {
    public static final Creator<ApkUpgradeInfo> CREATOR = new Creator<ApkUpgradeInfo>() {
        @Override
        public ApkUpgradeInfo createFromParcel(Parcel source) {
            ApkUpgradeInfo info = new ApkUpgradeInfo();
            info.version_ = source.readString();
            info.versionCode_ = source.readInt();
            info.devType_ = source.readInt();
            return info;
        }

        @Override
        public ApkUpgradeInfo[] newArray(int size) {
            return new ApkUpgradeInfo[size];
        }
    };

    private String version_;

    private int versionCode_;

    private int devType_;

    public String getVersion_() {
        return version_;
    }

    public void setVersion_(String version) {
        this.version_ = version;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public void setVersionCode_(int versionCode) {
        this.versionCode_ = versionCode;
    }

    public int getDevType_() {
        return devType_;
    }

    public void setDevType_(int devType) {
        this.devType_ = devType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version_);
        dest.writeInt(versionCode_);
        dest.writeInt(devType_);
    }
}
