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
        configureWebView(webView);
        secureWebView(webView);
    }

    /**
     * Removes the platform's built-in script bridges. A null view is ignored.
     *
     * @param webView the view to harden
     */
    public static void secureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Applies every settings step below to the view's settings. A null view is ignored.
     *
     * @param webView the view to harden
     */
    public static void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        secureSettings(settings);
        configureSettings(settings);
        restrictSettings(settings);
        hardenSettings(settings);
        applySettingsPolicy(settings);
    }

    /**
     * No access to files and content providers.
     *
     * @param settings the settings; null is ignored
     */
    public static void secureSettings(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
    }

    /**
     * Pages loaded from files may not reach other files or other origins.
     *
     * @param settings the settings; null is ignored
     */
    public static void configureSettings(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * No http content inside https pages.
     *
     * @param settings the settings; null is ignored
     */
    public static void restrictSettings(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * No saved passwords or form data.
     *
     * @param settings the settings; null is ignored
     */
    public static void hardenSettings(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
    }

    /**
     * No location for pages.
     *
     * @param settings the settings; null is ignored
     */
    public static void applySettingsPolicy(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setGeolocationEnabled(false);
    }

    /**
     * Same as {@link #apply}.
     */
    public static void secure(WebView webView) {
        apply(webView);
    }
}
