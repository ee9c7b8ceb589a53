/*
 * Holds the report reply on top of BaseResponse: a reward result and a description string bound to
 * serialized keys. Unlike QueryAdInfoResponse, toString hands the whole object to
 * RequestLogUtils.toJsonString with no masking step.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import com.huawei.interactivemedia.commerce.core.https.model.BaseResponse;

import unnamed.RequestLogUtils;
import unnamed.SerializedName;

public class MediaReportResponse extends BaseResponse {
    @SerializedName("rewardResult")
    private String rewardResult;

    @SerializedName("rtnDesc")
    private String rtnDesc;

    public String getRewardResult() {
        return rewardResult;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setRewardResult(String rewardResult) {
        this.rewardResult = rewardResult;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    @Override
    public String toString() {
        return RequestLogUtils.toJsonString(this);
    }
}
