package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.aw4;

/**
 * Ad configuration values. Every number is a boxed Integer, so null means "not provided" and is
 * distinct from 0.
 */
public class AdsConfig {
    /**
     * Callers must null-check these Integer getters before unboxing, or a missing value throws
     * NullPointerException.
     */
    @aw4("preLoadAdsNum")
    private Integer preLoadAdsNum;
    @aw4("reqConfigIntervalInHour")
    private Integer reqConfigIntervalInHour;
    @aw4("maxLoadDuration")
    private Integer maxLoadDuration;
    @aw4("reserveType")
    private String reserveType;
    @aw4("enableCardClick")
    private Integer enableCardClick;
    @aw4("skipDuration")
    private Integer skipDuration;
    @aw4("swipeArea")
    private Integer swipeArea;
    @aw4("swipeDistance")
    private Integer swipeDistance;
    @aw4("rtnDesc")
    private String rtnDesc;
    @aw4("openAdsMode")
    private String openAdsMode;
    /**
     * The annotation name is client_ip, not the field name clientIp. Renaming the field leaves the
     * annotated name unchanged.
     */
    @aw4("client_ip")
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
