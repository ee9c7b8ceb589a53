/*
 * Carries one set of analytics values built through the nested Builder. Callers chain setters on a
 * Builder and call build, whose private constructor copies each Builder field once. The outer
 * class has no setters, so its values cannot be changed through its public methods after build. A
 * Builder can be reused, and each build returns a new object that reflects the Builder's state at
 * that moment.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

public class AnalyticsParams {

    private int result;

    private String slotId;

    private String adId;

    /**
     * dspType is a String here while AdItem stores it as an int, so a value taken from AdItem must
     * be converted. For example, String.valueOf(AdItem.DSP_TYPE_PROMOTION) gives "1".
     */
    private String dspType;

    private String errorReason;

    private int isReward;

    private int adDuration;

    private int playDuration;

    private AnalyticsParams(Builder builder) {
        this.result = builder.result;
        this.slotId = builder.slotId;
        this.adId = builder.adId;
        this.dspType = builder.dspType;
        this.errorReason = builder.errorReason;
        this.isReward = builder.isReward;
        this.adDuration = builder.adDuration;
        this.playDuration = builder.playDuration;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public String getAdId() {
        return adId;
    }

    public String getDspType() {
        return dspType;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public int getIsReward() {
        return isReward;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getResult() {
        return result;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Unset Builder fields keep Java defaults. Calling build without any setter yields 0 for
     * result, isReward and both durations, and null for every String.
     */
    public static final class Builder {
        private int result;

        private String slotId;

        private String adId;

        private String dspType;

        private String errorReason;

        private int isReward;

        private int adDuration;

        private int playDuration;

        /**
         * May be called more than once. Each call creates a separate AnalyticsParams, and later
         * setter calls do not alter objects already built.
         */
        public AnalyticsParams build() {
            return new AnalyticsParams(this);
        }

        public Builder setAdDuration(int adDuration) {
            this.adDuration = adDuration;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setDspType(String dspType) {
            this.dspType = dspType;
            return this;
        }

        public Builder setErrorReason(String errorReason) {
            this.errorReason = errorReason;
            return this;
        }

        public Builder setIsReward(int isReward) {
            this.isReward = isReward;
            return this;
        }

        public Builder setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
            return this;
        }

        public Builder setResult(int result) {
            this.result = result;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }
    }
}
