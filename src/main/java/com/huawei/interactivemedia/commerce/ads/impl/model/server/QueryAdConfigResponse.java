/*
 * Holds the ad configuration reply on top of BaseResponse: an AdsConfig under data and an
 * ABStrategyInfo under strategyInfo. Both are null until deserialized or set, so callers should
 * check them before use. toString renders the object through RequestLogUtils.toJsonString.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import com.huawei.interactivemedia.commerce.ads.impl.model.ABStrategyInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.AdsConfig;
import com.huawei.interactivemedia.commerce.core.https.model.BaseResponse;

import unnamed.RequestLogUtils;
import unnamed.SerializedName;

public class QueryAdConfigResponse extends BaseResponse {
    @SerializedName("data")
    private AdsConfig data;

    @SerializedName("strategyInfo")
    private ABStrategyInfo strategyInfo;

    public AdsConfig getData() {
        return data;
    }

    public ABStrategyInfo getStrategyInfo() {
        return strategyInfo;
    }

    public void setData(AdsConfig data) {
        this.data = data;
    }

    public void setStrategyInfo(ABStrategyInfo strategyInfo) {
        this.strategyInfo = strategyInfo;
    }

    @Override
    public String toString() {
        return RequestLogUtils.toJsonString(this);
    }
}
