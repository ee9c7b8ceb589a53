package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.aw4;

/**
 * Holds bucket, flow and strategy IDs as strings. The fields are package-private, so same-package
 * code can set them without the setters.
 */
public class ABStrategyInfo {
    @aw4("bucketId")
    String bucketId;
    @aw4("flowId")
    String flowId;
    @aw4("strategyId")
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
