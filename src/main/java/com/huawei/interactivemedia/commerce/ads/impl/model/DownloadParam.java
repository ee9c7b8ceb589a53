/*
 * Holds three string values, each tied by its annotation to a serialized name, which a
 * GuideAppInfo carries as its download parameter. The class only stores and returns them with no
 * checks, so any field can be null.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.SerializedName;

/**
 * Describes the download parameter carried in {@link GuideAppInfo}.
 */
public class DownloadParam {
    @SerializedName("detailId")
    private String detailId;

    @SerializedName("gepInfo")
    private String gepInfo;

    @SerializedName("partnerId")
    private String partnerId;

    public String getDetailId() {
        return detailId;
    }

    public String getGepInfo() {
        return gepInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setGepInfo(String gepInfo) {
        this.gepInfo = gepInfo;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
