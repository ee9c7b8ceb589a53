package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取service请求
 */

public class GetServiceRequest implements Parcelable {
    /**
     * An int field left unset defaults to 0, which is the same value as DEFAULT_CODE.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * 请求的action
     */
    private Intent intent;

    /**
     * 调用者请求的标识
     */
    private int code;

    public GetServiceRequest(int code, Intent intent) {
        this.code = code;
        this.intent = intent;
    }

    /**
     * Reads the code, then the intent, in the order writeToParcel writes them.
     */
    protected GetServiceRequest(Parcel in) {
        code = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel in) {
            return new GetServiceRequest(in);
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };

    public Intent getIntent() {
        return intent;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code goes first, so the receiver gets the caller's request code back with the
        // intent; the Parcel constructor reads them in this order.
        dest.writeInt(code);
        dest.writeParcelable(intent, flags);
    }
}
