/*
 * Response with a notice's country code, language and content. It can be sent through a Parcel or
 * with Java serialization, and the getters and setters read and write the three strings directly.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Response holding a notice for a country and language.
 */
@Keep
public class QueryNoticeResponse implements Parcelable,Serializable {

    @JsonField("countryCode")
    private String countryCode;
    @JsonField("language")
    private String language;
    @JsonField("content")
    private String content;
    private static final long serialVersionUID = -3769914540947941717L;

    /**
     * Reads country code, language and content in the same order writeToParcel writes them;
     * changing one order without the other would swap the fields.
     */
    protected QueryNoticeResponse(Parcel in) {
        countryCode = in.readString();
        language = in.readString();
        content = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are stored.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(language);
        dest.writeString(content);
    }

    /**
     * Creator that Android needs to rebuild an instance or an array of the given size from a
     * Parcel.
     */
    public static final Creator<QueryNoticeResponse> CREATOR = new Creator<QueryNoticeResponse>() {
        @Override
        public QueryNoticeResponse createFromParcel(Parcel in) {
            return new QueryNoticeResponse(in);
        }

        @Override
        public QueryNoticeResponse[] newArray(int size) {
            return new QueryNoticeResponse[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
