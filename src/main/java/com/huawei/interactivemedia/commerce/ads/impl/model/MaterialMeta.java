/*
 * Holds the data for one ad as listed in a slot's reply: ids, app info, creative, reward and event
 * tracking, each field bound by its annotation to a serialized key. It is a plain holder with
 * paired getters and setters and no logic, so every getter returns exactly what was deserialized
 * or last set.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import java.util.List;

import unnamed.SerializedName;
import unnamed.TrackEventInfo;

/**
 * Describes the material meta of an ad.
 */
public class MaterialMeta {
    /**
     * The Java name differs from its key: the value is read from and written to the key "id", so
     * it is the annotation value, not the field name, that decides which data lands here.
     */
    @SerializedName("id")
    private String adId;

    @SerializedName("appInfo")
    private AdAppInfo appInfo;

    @SerializedName("creative")
    private AdCreative adCreative;

    @SerializedName("creativeParam")
    private String creativeParam;

    @SerializedName("dspSlotId")
    private String dspSlotId;

    /**
     * A primitive int, so it starts at 0 and getDspType cannot report a missing value as null;
     * interactType, styleType and adFlag behave the same way.
     */
    @SerializedName("dspType")
    private int dspType;

    @SerializedName("interactType")
    private int interactType;

    @SerializedName("slotId")
    private String slotId;

    @SerializedName("styleType")
    private int styleType;

    @SerializedName("gepCode")
    private String gepCode;

    @SerializedName("reward")
    private RewardInfo rewardInfo;

    /**
     * A single tracking entry kept beside the eventTracks list; the two use separate keys, and
     * nothing here keeps them consistent with each other.
     */
    @SerializedName("eventTrack")
    private TrackEventInfo eventTrack;

    @SerializedName("adFlag")
    private int adFlag;

    /**
     * getEventTracks returns this stored reference itself, so changes a caller makes to the list
     * show up in this object.
     */
    @SerializedName("eventTracks")
    private List<TrackEventInfo> eventTracks;

    public AdCreative getAdCreative() {
        return adCreative;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public String getAdId() {
        return adId;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public String getCreativeParam() {
        return creativeParam;
    }

    public String getDspSlotId() {
        return dspSlotId;
    }

    public int getDspType() {
        return dspType;
    }

    public TrackEventInfo getEventTrack() {
        return eventTrack;
    }

    public List<TrackEventInfo> getEventTracks() {
        return eventTracks;
    }

    public String getGepCode() {
        return gepCode;
    }

    public int getInteractType() {
        return interactType;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setAdCreative(AdCreative adCreative) {
        this.adCreative = adCreative;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppInfo(AdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCreativeParam(String creativeParam) {
        this.creativeParam = creativeParam;
    }

    public void setDspSlotId(String dspSlotId) {
        this.dspSlotId = dspSlotId;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setEventTrack(TrackEventInfo eventTrack) {
        this.eventTrack = eventTrack;
    }

    public void setGepCode(String gepCode) {
        this.gepCode = gepCode;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
