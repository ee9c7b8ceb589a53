/*
 * Extends the secure web view so that each constructor turns JavaScript on, and overrides its URL
 * check so that only network URLs pass.
 */
package com.huawei.interactivemedia.commerce.compliance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.huawei.secure.android.common.webview.SafeWebView;

public class CustomizedSafeWebView extends SafeWebView {
    public CustomizedSafeWebView(Context context) {
        super(context);
        initSettings();
    }

    public CustomizedSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CustomizedSafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public CustomizedSafeWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initSettings();
    }

    /**
     * Runs from all four constructors after super, so every instance, whether inflated from XML or
     * built in code, starts with JavaScript enabled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean c(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
