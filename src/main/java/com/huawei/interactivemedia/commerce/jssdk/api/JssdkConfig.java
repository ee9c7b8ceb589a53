/*
 * Settings for the JS SDK: a log flag and a user-protocol flag, each false unless the nested
 * Builder sets it. The config has no setters, so only Builder.build writes its fields. Each build
 * call copies the builder's current flags into a new object, and later builder changes leave
 * configs already built untouched.
 */
package com.huawei.interactivemedia.commerce.jssdk.api;

public class JssdkConfig {
    private boolean logStatus;

    private boolean userProtocolStatus;

    public static class Builder {

        private boolean logStatus;

        private boolean userProtocolStatus;

        public JssdkConfig build() {
            JssdkConfig config = new JssdkConfig();

            config.userProtocolStatus = userProtocolStatus;
            config.logStatus = logStatus;

            return config;
        }

        public Builder enableLog(boolean status) {

            this.logStatus = status;

            return this;
        }

        public Builder setUserProtocolStatus(
                boolean userProtocolStatus) {
            this.userProtocolStatus = userProtocolStatus;
            return this;
        }
    }



    public boolean isLogEnabled() {
        return logStatus;
    }

    public boolean isUserProtocolEnable() {
        return userProtocolStatus;
    }
}
