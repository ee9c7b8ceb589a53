package unnamed;

import android.webkit.WebView;

/**
 * Follows the URL a web view is showing, so that it can be checked against the whitelist.
 */
public class UrlChecker {
    private final WebView webView;

    public UrlChecker(WebView webView) {
        this.webView = webView;
    }

    /**
     * @return the URL the web view shows or loads now, or null
     */
    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    /**
     * Same as {@link #getUrl()}.
     *
     * @return the URL the web view shows or loads now, or null
     */
    public String getCurrentUrl() {
        return getUrl();
    }
}
