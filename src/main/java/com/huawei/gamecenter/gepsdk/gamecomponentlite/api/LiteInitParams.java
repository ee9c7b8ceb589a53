package com.huawei.gamecenter.gepsdk.gamecomponentlite.api;

import android.content.Context;

/**
 * 轻量游戏组件的初始化参数
 */
public final class LiteInitParams {
    private final Context context;

    private final boolean debug;

    private final String tagPrefix;

    private final String serviceTag;

    private final String appId;

    private final String haUrl;

    private LiteInitParams(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.tagPrefix = builder.tagPrefix;
        this.serviceTag = builder.serviceTag;
        this.appId = builder.appId;
        this.haUrl = builder.haUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 日志标签前缀，为空时使用默认值
     */
    public String getTagPrefix() {
        return tagPrefix;
    }

    /**
     * 打点实例的标签
     */
    public String getServiceTag() {
        return serviceTag;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 打点上报地址
     */
    public String getHAUrl() {
        return haUrl;
    }

    public static final class Builder {
        private Context context;

        private boolean debug;

        private String tagPrefix;

        private String serviceTag;

        private String appId;

        private String haUrl;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public Builder setServiceTag(String serviceTag) {
            this.serviceTag = serviceTag;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setHAUrl(String haUrl) {
            this.haUrl = haUrl;
            return this;
        }

        public LiteInitParams build() {
            return new LiteInitParams(this);
        }
    }
}
