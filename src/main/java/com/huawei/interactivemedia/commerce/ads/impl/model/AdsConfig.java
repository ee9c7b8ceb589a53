/*
 * Holds settings parsed from JSON by Gson, each field bound to its @SerializedName key, with
 * getters and setters that only copy values. Numeric settings are boxed Integers, so a key missing
 * from the JSON stays null and can be told apart from an explicit 0.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import com.google.gson.annotations.SerializedName;

public class AdsConfig {
    /**
     * Assigning a null Integer getter result to an int, as in int n = getPreLoadAdsNum(), throws
     * NullPointerException on unboxing. Callers check for null or supply a default first.
     */
    @SerializedName("preLoadAdsNum")
    private Integer preLoadAdsNum;
    /**
     * No unit conversion happens here, so a JSON value of 24 is returned as 24.
     */
    @SerializedName("reqConfigIntervalInHour")
    private Integer reqConfigIntervalInHour;
    @SerializedName("maxLoadDuration")
    private Integer maxLoadDuration;
    @SerializedName("reserveType")
    private String reserveType;
    @SerializedName("enableCardClick")
    private Integer enableCardClick;
    @SerializedName("skipDuration")
    private Integer skipDuration;
    @SerializedName("swipeArea")
    private Integer swipeArea;
    @SerializedName("swipeDistance")
    private Integer swipeDistance;
    @SerializedName("rtnDesc")
    private String rtnDesc;
    @SerializedName("openAdsMode")
    private String openAdsMode;
    /**
     * The JSON key is client_ip in snake case, unlike the camelCase keys of the other fields, so
     * the annotation, not the field name, decides what is read.
     */
    @SerializedName("client_ip")
    private String clientIp;

    public String getClientIp() {
        return clientIp;
    }

    public Integer getEnableCardClick() {
        return enableCardClick;
    }

    public Integer getMaxLoadDuration() {
        return maxLoadDuration;
    }

    public String getOpenAdsMode() {
        return openAdsMode;
    }

    public Integer getPreLoadAdsNum() {
        return preLoadAdsNum;
    }

    public Integer getReqConfigIntervalInHour() {
        return reqConfigIntervalInHour;
    }

    public String getReserveType() {
        return reserveType;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public Integer getSkipDuration() {
        return skipDuration;
    }

    public Integer getSwipeArea() {
        return swipeArea;
    }

    public Integer getSwipeDistance() {
        return swipeDistance;
    }

    /**
     * Replaces the stored address as given, with no parsing or format check in this setter.
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setEnableCardClick(Integer enableCardClick) {
        this.enableCardClick = enableCardClick;
    }

    public void setMaxLoadDuration(Integer maxLoadDuration) {
        this.maxLoadDuration = maxLoadDuration;
    }

    public void setOpenAdsMode(String openAdsMode) {
        this.openAdsMode = openAdsMode;
    }

    public void setPreLoadAdsNum(Integer preLoadAdsNum) {
        this.preLoadAdsNum = preLoadAdsNum;
    }

    public void setReqConfigIntervalInHour(Integer reqConfigIntervalInHour) {
        this.reqConfigIntervalInHour = reqConfigIntervalInHour;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public void setSkipDuration(Integer skipDuration) {
        this.skipDuration = skipDuration;
    }

    public void setSwipeArea(Integer swipeArea) {
        this.swipeArea = swipeArea;
    }

    public void setSwipeDistance(Integer swipeDistance) {
        this.swipeDistance = swipeDistance;
    }
}
