// Stand-in for the ad service's MagLockEventInfo: the details sent with one lock-screen ad event
// (the position the ad was shown at and, for a failed click, why it failed).
package com.huawei.openalliance.ad.processor.eventbeans;

public class MagLockEventInfo {
    private final String position;
    private final int failReason;

    private MagLockEventInfo(Builder builder) {
        this.position = builder.position;
        this.failReason = builder.failReason;
    }

    public String getPosition() {
        return position;
    }

    public int getFailReason() {
        return failReason;
    }

    @Override
    public String toString() {
        return "MagLockEventInfo{position=" + position + ", failReason=" + failReason + "}";
    }

    public static class Builder {
        private String position;
        private int failReason;

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setFailReason(int failReason) {
            this.failReason = failReason;
            return this;
        }

        public MagLockEventInfo build() {
            return new MagLockEventInfo(this);
        }
    }
}
