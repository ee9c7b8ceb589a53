// Stand-in for the video kit's factory options.
package com.huawei.hms.videokit.player;

/**
 * Options for {@link WisePlayerFactory#initFactory}.
 */
public class WisePlayerFactoryOptionsExt {
    private final boolean enableIpv6;

    private final LogConfigInfo logConfigInfo;

    WisePlayerFactoryOptionsExt(Builder builder) {
        this.enableIpv6 = builder.enableIpv6;
        this.logConfigInfo = builder.logConfigInfo;
    }

    public boolean isEnableIPV6() {
        return enableIpv6;
    }

    public LogConfigInfo getLogConfigInfo() {
        return logConfigInfo;
    }

    /**
     * Builds the options.
     */
    public static class Builder {
        private boolean enableIpv6;

        private LogConfigInfo logConfigInfo;

        public Builder setEnableIPV6(boolean enable) {
            this.enableIpv6 = enable;
            return this;
        }

        public Builder setLogConfigInfo(LogConfigInfo info) {
            this.logConfigInfo = info;
            return this;
        }

        public WisePlayerFactoryOptionsExt build() {
            return new WisePlayerFactoryOptionsExt(this);
        }
    }
}
