// Stand-in for the analytics SDK's HiAnalyticsConfig: a small working replacement (where events would be
// collected and which identifiers go with them).
package com.huawei.hianalytics.process;

public final class HiAnalyticsConfig {
    private final String collectUrl;

    private final boolean enableUdid;

    private final boolean enableSession;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
        this.enableUdid = builder.enableUdid;
        this.enableSession = builder.enableSession;
    }

    public String getCollectURL() {
        return collectUrl;
    }

    public boolean isEnableUDID() {
        return enableUdid;
    }

    public boolean isEnableSession() {
        return enableSession;
    }

    public static final class Builder {
        private String collectUrl;

        private boolean enableUdid;

        private boolean enableSession;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public Builder setEnableSession(boolean enable) {
            this.enableSession = enable;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
