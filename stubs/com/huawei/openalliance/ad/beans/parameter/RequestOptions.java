// Stand-in for the ad service's RequestOptions: per-request ad settings.
package com.huawei.openalliance.ad.beans.parameter;

public class RequestOptions {
    private final Integer nonPersonalizedAd;

    private RequestOptions(Builder builder) {
        this.nonPersonalizedAd = builder.nonPersonalizedAd;
    }

    /**
     * 1 when only non-personalized ads may be shown, 0 when personalized ones may, null when unset.
     */
    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public static class Builder {
        private Integer nonPersonalizedAd;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
