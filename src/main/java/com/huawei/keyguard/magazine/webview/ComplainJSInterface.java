/*
 * Gives JavaScript in a web page two calls: one returns the complaint info passed in at
 * construction, and one asks the delegate to finish the activity 1.5 seconds after the page
 * reports a submit.
 */
package com.huawei.keyguard.magazine.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import unnamed.Logger;
import unnamed.WebViewDelegate;

public class ComplainJSInterface {
    private static final String TAG = "ComplainJSInterface";

    private static final int FINISHED_DELAY_TIME = 1500;

    private Context context;

    private String complainInfo;

    private WebViewDelegate webViewDelegate;

    public ComplainJSInterface(String complainAddInfo, WebViewDelegate delegate, Context context) {
        complainInfo = complainAddInfo;
        webViewDelegate = delegate;
        this.context = context;
    }

    @JavascriptInterface
    public String complainAddInfo() {
        Logger.info(TAG, "complainAddInfo");

        // The info goes out only while the delegate reports the page URL as whitelisted; any other
        // page gets an empty string.
        if (webViewDelegate.isUrlWhiteListed()) {
            return complainInfo;
        }

        return "";
    }

    @JavascriptInterface
    public void afterSubmit(String showMsg) {
        Logger.info(TAG, "afterSubmit");
        new Handler().postDelayed(() -> webViewDelegate.finishActivity(), FINISHED_DELAY_TIME);
    }
}
