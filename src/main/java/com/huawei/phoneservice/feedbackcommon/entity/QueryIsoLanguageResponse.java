/*
 * Response that carries one ISO language code and can travel in a Parcel or through Java
 * serialization. Parcel transfer writes and reads the single langCode string.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Response holding an ISO language code.
 */
@Keep
public class QueryIsoLanguageResponse implements Parcelable, Serializable {
    @JsonField("langCode")
    private String langCode;
    private static final long serialVersionUID = 1084303714530711384L;

    /**
     * Reads back the single string that writeToParcel wrote; a null code comes back as null.
     */
    protected QueryIsoLanguageResponse(Parcel in) {
        langCode = in.readString();
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(langCode);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QueryIsoLanguageResponse> CREATOR = new Creator<QueryIsoLanguageResponse>() {
        @Override
        public QueryIsoLanguageResponse createFromParcel(Parcel in) {
            return new QueryIsoLanguageResponse(in);
        }

        @Override
        public QueryIsoLanguageResponse[] newArray(int size) {
            return new QueryIsoLanguageResponse[size];
        }
    };

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

}
