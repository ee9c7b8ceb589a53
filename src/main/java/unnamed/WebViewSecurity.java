package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Hardens a WebView before any page is loaded: no file or content access, no mixed content, no
 * saved form data, and none of the platform's built-in script bridges.
 */
public final class WebViewSecurity {
    private WebViewSecurity() {
    }

    /**
     * Applies the settings and removes the built-in bridges. A null view is ignored.
     *
     * @param webView the view to harden
     */
    public static void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setGeolocationEnabled(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
