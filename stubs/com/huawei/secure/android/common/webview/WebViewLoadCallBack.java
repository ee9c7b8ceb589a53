// Stand-in for the secure SDK's web view callback: told when SafeWebView refuses to load a URL.
package com.huawei.secure.android.common.webview;

/**
 * Told when a URL is refused, with the reason.
 */
public interface WebViewLoadCallBack {
    /**
     * @param url the refused URL
     * @param errorCode why it was refused
     */
    void a(String url, ErrorCode errorCode);

    /**
     * Why a URL was refused.
     */
    enum ErrorCode {
        /** The URL is not https. */
        HTTP_URL,
        /** The URL is not on the allowed list. */
        URL_NOT_IN_WHITE_LIST,
        /** The URL could not be read. */
        OTHER
    }
}
