/*
 * Carries three string identifiers to and from JSON through Gson. Each @SerializedName key equals
 * its field name, so renaming a field leaves the JSON keys unchanged, while editing an annotation
 * string changes them.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import com.google.gson.annotations.SerializedName;

public class ABStrategyInfo {
    @SerializedName("bucketId")
    String bucketId;
    @SerializedName("flowId")
    String flowId;
    @SerializedName("strategyId")
    String strategyId;

    public String getBucketId() {
        return bucketId;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }
}
