package com.huawei.interactivemedia.commerce.jssdk.api;

import android.content.Context;
import android.webkit.WebView;

/**
 * The JS SDK: offers the registered bridge methods to the pages of attached WebViews.
 */
public interface IImAdJsSdk {
    /**
     * Gives the configuration and the hosting activity to the methods that need them.
     */
    void init(JssdkConfig config, Context activity);

    /**
     * Adds the bridge to the WebView.
     */
    void attach(WebView webView);

    boolean isInitialized();
}
