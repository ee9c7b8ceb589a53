// Stand-in for the ad service's ApiReqParam: extra switches of an ad request.
package com.huawei.openalliance.ad.beans.inner;

public class ApiReqParam {
    private final boolean supportTptAd;

    private ApiReqParam(Builder builder) {
        this.supportTptAd = builder.supportTptAd;
    }

    public boolean isSupportTptAd() {
        return supportTptAd;
    }

    public static class Builder {
        private boolean supportTptAd;

        public Builder setSupportTptAd(boolean supportTptAd) {
            this.supportTptAd = supportTptAd;
            return this;
        }

        public ApiReqParam build() {
            return new ApiReqParam(this);
        }
    }
}
