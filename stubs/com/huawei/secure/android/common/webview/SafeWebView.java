// Stand-in for the secure SDK's hardened WebView: a plain WebView that loads only the URLs that
// its check c(url) lets through (https, and the app's own packaged pages, by default).
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

/**
 * A WebView that refuses to load a URL unless c(url) accepts it.
 */
public class SafeWebView extends WebView {
    private WebViewLoadCallBack loadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Whether the given URL may be loaded. Subclasses widen or narrow the rule.
     *
     * @param url the URL to check
     * @return true when it may be loaded
     */
    public boolean c(String url) {
        // The app's own pages (agreements, licences) ship in its assets.
        return URLUtil.isHttpsUrl(url) || (URLUtil.isAssetUrl(url) && !url.contains(".."));
    }

    /**
     * @param callBack told when a URL is refused
     */
    public void setWebViewLoadCallBack(WebViewLoadCallBack callBack) {
        this.loadCallBack = callBack;
    }

    @Override
    public void loadUrl(String url) {
        if (!c(url)) {
            if (loadCallBack != null) {
                loadCallBack.a(url, URLUtil.isHttpUrl(url)
                    ? WebViewLoadCallBack.ErrorCode.HTTP_URL : WebViewLoadCallBack.ErrorCode.OTHER);
            }
            return;
        }
        super.loadUrl(url);
    }

    /**
     * Stops a page that began loading from a URL outside the allowed list, and tells the callback.
     *
     * @param view the web view that loads it
     * @param url the refused URL
     */
    public void d(WebView view, String url) {
        if (view != null) {
            view.stopLoading();
        }
        if (loadCallBack != null) {
            loadCallBack.a(url, WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST);
        }
    }
}
