// Stand-in for the performance-monitoring SDK's web view hook: it sets the client and measures
// nothing.
package com.huawei.agconnect.apms.instrument.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets a web view's client where the monitoring SDK would wrap it to time page loads.
 */
public final class APMSH5LoadInstrument {
    private APMSH5LoadInstrument() {
    }

    /**
     * @param view the web view; nothing happens for null or another view
     * @param client its client
     */
    public static void setWebViewClient(View view, WebViewClient client) {
        if (view instanceof WebView) {
            ((WebView) view).setWebViewClient(client);
        }
    }

    /**
     * @param webView the web view; nothing happens for null
     * @param client its client
     * @param monitored whether the SDK would time this view's loads
     */
    public static void setSafeWebViewClient(WebView webView, WebViewClient client, boolean monitored) {
        setWebViewClient(webView, client);
    }
}
