/*
 * Pairs a user id with a custom string; ImJsNativeAd.toReportInfo builds one and serialises it
 * with MaskingJsonUtil.toJson as the report's callback data.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model;

/**
 * 上报时回传的自定义数据
 */
public class CallBackData {
    private String userId;

    private String customData;

    public CallBackData(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public CallBackData() {
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
