package com.huawei.interactivemedia.commerce.jssdk.api;

/**
 * A bridge method that needs the JS SDK's configuration.
 */
public interface JssdkConfigAware {
    void setJssdkConfig(JssdkConfig jssdkConfig);
}
