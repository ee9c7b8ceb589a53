/*
 * Hosts a remote app-recommendation page in a web view under a toolbar. onCreate applies the theme
 * before inflating the layout, then calls initWebView and then initToolbar. initWebView builds and
 * configures the web view and initializes a WebViewController from the service repository. It then
 * installs a client that hands hiapplink links to an activity, attaches the controller, and loads
 * the URL with the mediaPackageName query. The webView field is shared by the lifecycle methods:
 * onConfigurationChanged resumes it, and onDestroy detaches it before clearing its history and
 * destroying it.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.webview.APMSH5LoadInstrument;
import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebView;

import huawei.android.widget.HwToolbar;

import unnamed.Logger;
import unnamed.LayoutUtils;
import unnamed.ActivityIntents;
import androidx.annotation.NonNull;
import unnamed.ServiceManager;
import unnamed.MobileInfo;
import unnamed.ServerRequest;
import unnamed.MagazineDbOpenHelper;
import unnamed.WebViewSecurity;
import unnamed.AdComplianceOptions;
import unnamed.WebViewController;

/**
 * 精彩应用推荐标题界面
 */
@Instrumented
public class MagazineAppCenterActivity extends BaseActivity {
    public static final String TAG = "MagazineAppCenterActivity";
    public static final String PACKAGE_NAME = "com.huawei.magazine";
    /**
     * The query appended to the app-center URL. It is built from PACKAGE_NAME.
     */
    public static final String MEDIA_PACKAGE_QUERY = "?mediaPackageName=" + PACKAGE_NAME;

    /**
     * Created in initWebView and destroyed in onDestroy. It is null until initWebView runs.
     */
    private SafeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with it.
        applyTheme();
        setContentView(R.layout.activity_magazine_app_center);
        initWebView();
        initToolbar();
    }

    /**
     * 初始化菜单栏
     */
    private void initToolbar() {
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.bk_color);
        toolbar.setBackground(backgroundDrawable);
        setActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.distributing_Applications));
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initWebView() {
        LinearLayout linearLayout = findViewById(R.id.ll_webview);
        webView = new SafeWebView(MagazineDbOpenHelper.getCredentialContext(this));
        linearLayout.addView(webView);
        // The cast works because addView gave the web view default LinearLayout params, which are
        // margin params. The height is then forced to fill the container.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
        configureWebView(webView);

        // The controller comes from the CommerceCompliance service in ServiceManager's repository.
        // Its options carry the app-center URL, PACKAGE_NAME and the device ID, or an empty string
        // when MobileInfo.getDeviceId returns null.
        WebViewController controller = ServiceManager.getRepository().lookup("CommerceCompliance")
            .create(WebViewController.class);

        String url = ServerRequest.getAppCenterUrl(this);
        controller.initialize(new AdComplianceOptions.Builder()
            .setUrls(url)
            .setMediaPackage(PACKAGE_NAME)
            .setDeviceId(MobileInfo.getDeviceId() == null ? "" : MobileInfo.getDeviceId())
            .build(), this);

        SafeWebView view = webView;
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only URLs starting with hiapplink are taken over. They are opened as an
                // ACTION_VIEW intent, and the result of safeStartActivity is returned. All other
                // URLs return false and load in the web view.
                if (request.getUrl().toString().startsWith("hiapplink")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    SafeIntent safeIntent = new SafeIntent(intent);
                    return ActivityIntents.safeStartActivity(MagazineAppCenterActivity.this, safeIntent);
                }
                return false;
            }
        };

        // Both branches install the same client. The first one passes it through
        // APMSH5LoadInstrument.
        if (view instanceof WebView) {
            APMSH5LoadInstrument.setWebViewClient(view, webViewClient);
        } else {
            view.setWebViewClient(webViewClient);
        }

        // The controller is attached after the client is set and before any URL is loaded.
        controller.attach(webView);

        // A URL that URLUtil does not treat as http or https stops here and leaves the web view
        // blank, even though the controller was already initialized with it.
        if (!URLUtil.isNetworkUrl(url)) {
            Logger.error(TAG, "is not network url");
            return;
        }
        // For example, a base URL ending in /center loads as /center?mediaPackageName= followed by
        // PACKAGE_NAME.
        webView.loadUrl(url + MEDIA_PACKAGE_QUERY);
        Logger.debug(TAG, "load url: " + url + MEDIA_PACKAGE_QUERY);
    }

    private void configureWebView(SafeWebView webView) {
        if (webView == null) {
            Logger.error(TAG, "the webView is null when init it");
            return;
        }
        // The shared security helpers run first, so the explicit settings that follow take effect
        // last: JavaScript and DOM storage are off, and so is file access from pages and from file
        // URLs.
        WebViewSecurity.configureWebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(false);
        WebViewSecurity.configureSettings(settings);
        //禁止访问file
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // disableJavaScript
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setAllowFileAccess(false);
        // These named bridge objects are removed so that page content cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void removeWebView() {
        // A failure while detaching is only logged, and onDestroy still goes on to clear and
        // destroy the web view.
        try {
            ViewParent parentView = webView.getParent();
            if (parentView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) parentView;
                // The web view is detached from its parent before onDestroy destroys it. Its child
                // views are removed only when a ViewGroup parent was found.
                parent.removeView(webView);
                webView.removeAllViews();
            }
        } catch (Exception e) {
            Logger.error(TAG, "removeWebView error");
        }
    }

    private void applyTheme() {
        setTheme(R.style.ThemeLight);
        Window window = getWindow();
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.bk_color);
        window.setBackgroundDrawable(backgroundDrawable);
        // The status bar and the navigation bar share one theme color.
        int navigationBarColorResId = LayoutUtils.getThemeColor(this, 33620252);
        window.setStatusBarColor(navigationBarColorResId);
        window.setNavigationBarColor(navigationBarColorResId);
    }

    @Override
    public void finish() {
        super.finish();
        new HwAnimationReflection(this).overrideAnimation(2);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent first, then its history is cleared, and then it
        // is destroyed. The null check covers a destroy that happens before initWebView assigned
        // the field.
        if (webView != null) {
            removeWebView();
            webView.clearHistory();
            webView.destroy();
        }
    }
}
