/*
 * Holds an ad's reward data as read under MaterialMeta's reward key. All three values, count and
 * minPlayDuration included, are kept as strings, so any numeric use requires the caller to parse
 * them and handle null.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.SerializedName;

/**
 * Describes the Ad Reward information.
 */
public class RewardInfo {
    @SerializedName("count")
    private String count;

    @SerializedName("minPlayDuration")
    private String minPlayDuration;

    @SerializedName("type")
    private String type;

    public String getCount() {
        return count;
    }

    public String getMinPlayDuration() {
        return minPlayDuration;
    }

    public String getType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMinPlayDuration(String minPlayDuration) {
        this.minPlayDuration = minPlayDuration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
