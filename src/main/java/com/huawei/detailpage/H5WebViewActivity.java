/*
 * Hosts a single HTTPS page, taken from the routing protocol, inside a WebView and sends any page
 * outside the allowed list to an external app instead. onCreate reads the URL, builds the views,
 * configures the WebView and starts an asynchronous allow-list check; only a passing check calls
 * loadUrl. While the page is in use, the nested clients check each navigation again and drive a
 * shared progress bar and error layout. The hasStarted flag, shared by both navigation paths,
 * decides whether a rejected URL also closes the activity. onDestroy undoes the receiver
 * registration and tears down the WebView.
 */
package com.huawei.detailpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.webview.APMSH5LoadInstrument;
import com.huawei.detailpage.protocol.IH5WebViewActivityProtocol;
import com.huawei.detailpage.protocol.IH5WebViewActivityResult;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;

import unnamed.ActivityLauncher;
import unnamed.ActivityUtils;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.NavigationBarUtils;
import unnamed.ProtocolRouter;
import unnamed.RouteAlias;
import unnamed.StringHelper;
import unnamed.UrlChecker;
import unnamed.UrlUtils;
import unnamed.UrlWhiteList;
import unnamed.WebViewSecurity;
import unnamed.WhiteListCallback;

@RouteAlias(alias = "h5WebViewActivity",
        protocol = IH5WebViewActivityProtocol.class,
        result = IH5WebViewActivityResult.class)
@Instrumented
public class H5WebViewActivity extends SafeActivity {
    private static final String TAG = "H5WebViewActivity";

    private static final String BROWSER_PACKAGE = "com.huawei.browser";

    private static final String CREATE_CE_CONTEXT_METHOD = "createCredentialProtectedStorageContext";

    /**
     * Passed to showErrorView to select the generic load-failure text; ERROR_CODE_REPAIR selects
     * the page-being-repaired text.
     */
    static final int ERROR_CODE_FAIL = -1;

    static final int ERROR_CODE_REPAIR = 0;

    private static final int PROGRESS_COMPLETE = 100;

    private SafeWebView webView;

    protected LinearLayout webViewContainer;

    protected ProgressBar progressBar;

    protected RelativeLayout errorLayout;

    private TextView errorTextView;

    /**
     * Created in setupWebView around the WebView and read in onPageStarted, so it must exist
     * before any load starts; while it is null, every page start shows the error view.
     */
    private UrlChecker safeUrlHelper;

    /**
     * Becomes true once a page start passes the allow-list; until then a rejected URL also
     * finishes the activity, and afterwards it only opens the browser and leaves the current page
     * in place.
     */
    private boolean hasStarted = false;

    /**
     * Stays false until setupWebView sets it and copies it into the WebSettings.
     */
    protected boolean javaScriptEnabled = false;

    private class H5WebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // 控制台消息视为已处理，不写入日志
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can still arrive after finish() has been called, and the views
            // are not touched then.
            if (H5WebViewActivity.this.isFinishing()) {
                Logger.warn("H5WebViewActivity", "Activity is finishing");
                return;
            }

            if (H5WebViewActivity.this.progressBar == null) {
                Logger.warn("H5WebViewActivity", "progressBar is null");
                return;
            }
            // At exactly 100 the bar hides; any lower value, such as 40 after a new navigation,
            // shows it again and sets its level.
            if (newProgress == 100) {
                H5WebViewActivity.this.progressBar.setVisibility(View.GONE);
            } else {
                H5WebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
            H5WebViewActivity.this.progressBar.setProgress(newProgress);
        }
    }

    /**
     * Undoes showErrorView before a back navigation: shows the container only if a WebView exists,
     * shows the progress bar only if the last load had not reached 100, and hides the error
     * layout.
     */
    protected void restoreViews() {
        if (this.webView != null && this.webViewContainer != null
                && this.webViewContainer.getVisibility() == View.GONE) {
            this.webViewContainer.setVisibility(View.VISIBLE);
        }
        if (this.progressBar != null && this.progressBar.getVisibility() == View.GONE
                && this.progressBar.getProgress() != 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.errorLayout != null && this.errorLayout.getVisibility() == View.VISIBLE) {
            this.errorLayout.setVisibility(View.GONE);
        }
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // The URL checked here comes from safeUrlHelper rather than from the str argument, and
            // it is percent-decoded before the allow-list check, so a rejected page is opened in
            // the browser in its original encoded form.
            if (safeUrlHelper == null || safeUrlHelper.getUrl() == null) {
                Logger.warn("H5WebViewActivity", "onPageStarted safe url is null");
                showErrorView(-1);
                return;
            }
            String decodeUrl = decodeUrl(safeUrlHelper.getUrl());
            if (!isUrlInWhiteList(decodeUrl)) {
                Logger.info("H5WebViewActivity", "onPageStarted url invalid, so reload to browser");
                openInBrowser(safeUrlHelper.getUrl());
                if (!hasStarted) {
                    Logger.info("H5WebViewActivity", "onPageStarted hasn't start, so finish activity");
                    finish();
                }
            } else {
                hasStarted = true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                WebResourceError webResourceError) {
            // Only logs; unlike SSL failures, a resource error does not switch to the error view.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logger.warn("H5WebViewActivity",
                    "onReceivedError code:" + webResourceError.getErrorCode() + " , "
                            + webResourceError.getDescription().toString());
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The platform default cancels the load, so a certificate error never proceeds; the
            // generic error text is shown instead.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            showErrorView(-1);
            Logger.warn("H5WebViewActivity", "onReceivedSslError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // False lets the WebView load the URL itself, which is the result for a null request
            // and for any allowed web URL; true cancels the in-page load because the URL has been
            // handed to another app.
            boolean result = false;
            Logger.debug("H5WebViewActivity", "shouldOverrideUrlLoading");
            if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
                Logger.debug("H5WebViewActivity", "shouldOverrideUrlLoading request or url is null");
            } else {
                String url = webResourceRequest.getUrl().toString();
                // Non-web schemes go to whatever app handles them; web URLs are checked against
                // the allow-list without decoding, unlike in onPageStarted.
                if (!UrlUtils.isWebUrl(url)) {
                    openInThirdPartyApp(url);
                    result = true;
                } else if (!isUrlInWhiteList(url)) {
                    Logger.debug("H5WebViewActivity", "shouldOverrideUrlLoading url invalid, so reload to browser");
                    openInBrowser(url);
                    if (!hasStarted) {
                        Logger.debug("H5WebViewActivity", "shouldOverrideUrlLoading hasn't start, so finish activity");
                        finish();
                    }
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Runs when the asynchronous allow-list check rejects the first URL; the page is opened in the
     * browser and this activity always closes, whatever hasStarted holds.
     */
    private void handleWhiteListFail(String url) {
        Logger.info("H5WebViewActivity", "whiteListFail");
        openInBrowser(url);
        finish();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. The key-up is consumed even when the WebView has no history,
        // so from here the back key steps back through pages and never leaves the activity; the
        // close icon or the close-dialogs broadcast does that.
        if (i == 4) {
            restoreViews();
            goBackInWebView();
            return true;
        }
        return super.onKeyUp(i, event);
    }

    /**
     * Only logs the lifecycle step and defers to the platform; onDestroy and
     * onConfigurationChanged are the lifecycle callbacks below that do more.
     */
    @Override
    protected void onStart() {
        Logger.info("H5WebViewActivity", "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Logger.info("H5WebViewActivity", "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logger.info("H5WebViewActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.info("H5WebViewActivity", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.info("H5WebViewActivity", "onDestroy");
        super.onDestroy();
        // Runs after super.onDestroy, and also after an early finish in onCreate, which is why
        // destroyWebView tolerates an unregistered receiver and a null WebView.
        destroyWebView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info("H5WebViewActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Resumes the WebView on each configuration change; newConfig is not used.
        resumeWebView(newConfig);
    }

    @Override
    protected void onRestart() {
        Logger.info("H5WebViewActivity", "onRestart");
        super.onRestart();
    }

    private void initViews() {
        errorLayout = findViewById(R.id.web_error_layout);
        progressBar = findViewById(R.id.area_webview_progress_bar);
        webViewContainer = findViewById(R.id.web_view_container);
        errorTextView = findViewById(R.id.web_error_tv);

        findViewById(R.id.close_icon).setOnClickListener(view -> onCloseClick(view));

        // The returned object is the activity itself with its base context swapped, not a new
        // context. If the swap fails, the error view is shown and webView stays null, which makes
        // onCreate stop before setup and loading.
        Context credentialProtectedContext = getCredentialProtectedContext(this);
        if (credentialProtectedContext == null) {
            showErrorView(-1);
            return;
        }
        webView = new SafeWebView(credentialProtectedContext);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // The WebView is built in code and added to the container at full size, so it is the
        // container's visibility that showErrorView and restoreViews toggle.
        webViewContainer.addView(webView);
    }

    private void resumeWebView(Configuration newConfig) {
        if (webView != null) {
            webView.onResume();
        }
    }

    private static Context getCredentialProtectedContext(Activity activity) {
        // Invokes createCredentialProtectedStorageContext on the base context through reflection,
        // then writes the result into ContextWrapper's mBase field of the activity. The field's
        // accessible flag is restored afterwards. Only the four checked reflection exceptions are
        // caught and turn into null; any runtime exception thrown here reaches the caller.
        try {
            // 通过反射将Activity的基础Context替换为凭据加密存储Context
            Object credentialProtectedContext = Context.class.getDeclaredMethod(CREATE_CE_CONTEXT_METHOD)
                    .invoke(activity.getBaseContext());
            Field declaredField = ContextWrapper.class.getDeclaredField("mBase");
            boolean accessible = declaredField.isAccessible();
            declaredField.setAccessible(true);
            declaredField.set(activity, credentialProtectedContext);
            declaredField.setAccessible(accessible);
            return activity;
        } catch (NoSuchMethodException e) {
            Logger.warn("H5WebViewActivity", "getCeContext NoSuchMethodException");
        } catch (InvocationTargetException e) {
            Logger.warn("H5WebViewActivity", "getCeContext InvocationTargetException");
        } catch (IllegalAccessException e) {
            Logger.warn("H5WebViewActivity", "getCeContext IllegalAccessException");
        } catch (NoSuchFieldException e) {
            Logger.warn("H5WebViewActivity", "getCeContext NoSuchFieldException");
        }
        return null;
    }

    /**
     * Percent-decodes as UTF-8; for example "a%20b+c" becomes "a b c" because '+' also decodes to
     * a space. A malformed escape such as "%zz" throws IllegalArgumentException, caught by the
     * second branch, and the input is then returned unchanged.
     */
    private String decodeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            Logger.warn("H5WebViewActivity", "str is empty");
            return "";
        }

        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.warn("H5WebViewActivity", "str parse fail:" + e.getMessage());
        } catch (Exception e) {
            Logger.warn("H5WebViewActivity", "str parse fail2:" + e.getMessage());
        }
        return str;
    }

    private String getUrlFromProtocol() {
        IH5WebViewActivityProtocol iH5WebViewActivityProtocol =
                (IH5WebViewActivityProtocol) ProtocolRouter.of(this).getProtocol();
        // A missing protocol yields null, which makes onCreate finish the activity before any view
        // is built.
        if (iH5WebViewActivityProtocol == null) {
            Logger.warn("H5WebViewActivity", "getUrl protocol is null");
            return null;
        }
        return iH5WebViewActivityProtocol.getUrl();
    }

    private void goBackInWebView() {
        // Only steps back when history exists; otherwise the back key does nothing here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            webView.removeAllViews();
        }
    }

    private void setupWebView() {
        // Must precede the first load, because onPageStarted reads this helper.
        safeUrlHelper = new UrlChecker(webView);
        // 设置透明背景色
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        this.javaScriptEnabled = true;

        // These WebViewSecurity calls run before the explicit settings below, and the settings
        // calls after them run later still, so for any setting touched on both sides the later
        // call decides the value.
        WebViewSecurity.secureWebView(webView);
        WebViewSecurity.configureWebView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(this.javaScriptEnabled);// 开启JavaScript支持
        settings.setDomStorageEnabled(true);
        // File access and both file-URL cross-access flags are off, so pages cannot read local
        // files through file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        WebViewSecurity.secureSettings(settings);
        WebViewSecurity.configureSettings(settings);
        WebViewSecurity.restrictSettings(settings);
        WebViewSecurity.hardenSettings(settings);
        WebViewSecurity.applySettingsPolicy(settings);

        // Removes three interface names that older platform versions register on their own, so
        // page script cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // The client is installed through the APMS instrument call rather than setWebViewClient.
        APMSH5LoadInstrument.setSafeWebViewClient(webView, new H5WebViewClient(), false);
        webView.setWebChromeClient(new H5WebChromeClient());
        webView.setWebViewLoadCallBack(new WebViewLoadCallBack() {
            // Any failure reported through this callback shows the page-being-repaired text (code
            // 0) rather than the generic load error.
            @Override
            public void a(String str, ErrorCode errorCode) {
                showErrorView(0);
                Logger.warn(H5WebViewActivity.TAG, "onCheckError whiteList error");
            }
        });
    }

    private boolean isUrlInWhiteList(String url) {
        return UrlWhiteList.isInWhiteList(this, url);
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        String h5Url = getUrlFromProtocol();
        // An early finish here leaves the receiver unregistered and webView null; destroyWebView
        // handles both.
        if (StringHelper.isNullOrLiteralNull(h5Url)) {
            Logger.warn("H5WebViewActivity", "URL is null or empty");
            finish();
            return;
        }
        DisplayUtils.applyOrientation(this);
        NavigationBarUtils.setTransparentNavigation(this, true);
        setContentView(R.layout.activity_webview_page);
        initViews();
        // A null WebView means initViews already showed the error view, so setup, the receiver and
        // loading are all skipped.
        if (webView == null) {
            return;
        }
        setupWebView();
        registerCloseReceiver();
        loadUrlSafely(h5Url);
    }

    /**
     * Loading happens in steps: a URL that is not HTTPS shows the generic error and is never
     * loaded, while an HTTPS URL waits for the asynchronous allow-list check; only onSuccess calls
     * loadUrl and onFail closes the activity. An empty URL returns with nothing shown.
     */
    private void loadUrlSafely(final String url) {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        if (TextUtils.isEmpty(url)) {
            Logger.warn("H5WebViewActivity", "loadPage url is null");
            return;
        }
        if (!UrlUtils.isHttpsUrl(url)) {
            Logger.warn("H5WebViewActivity", "loadPage isNotHttpsUrl");
            showErrorView(-1);
        } else {
            UrlWhiteList.checkWhiteList(this, url, new WhiteListCallback() {
                @Override
                public void onFail() {
                    Logger.warn("H5WebViewActivity", "loadPage checkWhiteList fail");
                    handleWhiteListFail(url);
                }

                @Override
                public void onSuccess() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    private void destroyWebView() {
        try {
            unregisterReceiver(closeDialogReceiver);
        } catch (IllegalArgumentException e) {
            // onCreate提前结束时广播未注册
            Logger.warn("H5WebViewActivity", "unregisterReceiver error: " + e.getMessage());
        }
        // The WebView is detached from its parent before clearHistory and destroy.
        if (webView != null) {
            removeWebView();
            webView.clearHistory();
            webView.destroy();
        }
    }

    private void removeWebView() {
        try {
            ViewParent parent = webView.getParent();
            // Only a ViewGroup parent can remove the view; any exception thrown during removal is
            // logged so that destroy still runs.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
                webView.removeAllViews();
            }
        } catch (Exception e) {
            Logger.warn("H5WebViewActivity", "removeWebView error: " + e.getMessage());
        }
    }

    private void registerCloseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The fourth argument is a null handler, so onReceive runs on the main thread; only
        // senders holding the given permission can deliver to this receiver.
        registerReceiver(closeDialogReceiver, intentFilter,
                "com.android.huawei.magazineunlock.permission.WRITE", null);
    }

    private void openInThirdPartyApp(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        // Resolving first only decides whether to show a toast, and the browser package gets its
        // own wording; the launch is attempted even when nothing resolves, and ActivityLauncher
        // reports the outcome as a boolean.
        ComponentName cn = intent.resolveActivity(getPackageManager());
        Logger.debug(TAG, "reloadOtherApp component name: " + (cn != null ? cn.toString() : null));
        if (cn != null) {
            String magazineOpenThirdPartyTips = getResources().
                    getString(com.huawei.magazine.R.string.magazine_open_third_party_tips);
            ActivityUtils.showToastAtBottom(this, Toast.makeText(this,
                    (cn.getPackageName().equals(BROWSER_PACKAGE) ? getString(R.string.magazine_open_app_party_tips,
                            getString(R.string.hw_browser_app)) : magazineOpenThirdPartyTips), Toast.LENGTH_SHORT));
        }
        boolean res = ActivityLauncher.startActivity(this, new SafeIntent(intent));
        Logger.debug(TAG, "reloadOtherApp res: " + res);
    }

    private void openInBrowser(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        // Pinning the package means only that one browser can handle the intent; when it is not
        // installed, no toast is shown and the launch result is only logged.
        intent.setPackage(BROWSER_PACKAGE);
        ComponentName cn = intent.resolveActivity(getPackageManager());
        if (cn != null) {
            ActivityUtils.showToastAtBottom(this, Toast.makeText(this,
                    getString(R.string.magazine_open_app_party_tips, getString(R.string.hw_browser_app)),
                    Toast.LENGTH_SHORT));
        }
        Logger.debug(TAG, "reloadToBrowser component name: " + (cn != null ? cn.toString() : null));
        boolean res = ActivityLauncher.startActivity(this, new SafeIntent(intent));
        Logger.debug(TAG, "reloadToBrowser res: " + res);
    }

    private final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Any close-system-dialogs broadcast finishes the activity; a null intent or any other
            // action is ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Hides the WebView container and progress bar and shows the error layout. Code -1 and code 0
     * each set their own text, and any other code leaves the previous text in place. The method
     * expects errorTextView to be set whenever errorLayout is.
     */
    protected void showErrorView(int errorCode) {
        if (webView != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            if (errorCode == -1) {
                errorTextView.setText(R.string.magazine_web_load_error_tip);
            }
            if (errorCode == 0) {
                errorTextView.setText(R.string.magazine_web_page_is_being_repaired);
            }
        }
    }
}
