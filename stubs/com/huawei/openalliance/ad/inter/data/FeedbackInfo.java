// Stand-in for the ad service's FeedbackInfo: one "why don't you like this ad" choice.
package com.huawei.openalliance.ad.inter.data;

public class FeedbackInfo {
    private final long id;

    private final String label;

    private final int type;

    public FeedbackInfo(long id, String label, int type) {
        this.id = id;
        this.label = label;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
