/*
 * Shows a bundled HTML agreement page inside a restricted web view, titled from the launching
 * intent. onCreate styles the window, ends the activity for intents flagged by
 * ActivityIntents.hasIntentBomb, and then runs initActionBar and showAgreementContent with the
 * same intent. showAgreementContent builds the web view and calls initWebView before loading, so
 * the settings are in place before the first load. The lightTheme flag is set in onCreate and read
 * later by initWebView. finish is overridden, so every call to it, including the one from the
 * toolbar up arrow, also requests the exit animation.
 */
package com.huawei.keyguard.magazine.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.util.HwAnimationReflection;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.webview.SafeWebView;

import huawei.android.widget.HwToolbar;

import java.nio.charset.StandardCharsets;

import unnamed.Logger;
import unnamed.LayoutUtils;
import unnamed.ActivityIntents;
import unnamed.KeyguardConfig;
import unnamed.MagazineDbOpenHelper;
import unnamed.ActivityStackManager;
import unnamed.WebViewSecurity;
import unnamed.MagazineUtils;

/**
 * 隐私协议页面
 */
public class AgreementActivity extends BaseActivity {
    private static final String TAG = "AgreementActivity";

    /**
     * True when KeyguardConfig.isOobeRunning reported true in onCreate. Only initWebView reads it,
     * so it must be set before showAgreementContent runs.
     */
    private boolean lightTheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用黑色字体
        setTheme(R.style.ThemeLight);
        lightTheme = KeyguardConfig.isOobeRunning(this);
        Window window = getWindow();
        Drawable backgroundDrawable =
                ContextCompat.getDrawable(this, R.drawable.bk_color);
        window.setBackgroundDrawable(backgroundDrawable);
        // The status bar and the navigation bar share one color, read from the theme through
        // LayoutUtils.getThemeColor.
        int navigationBarColorResId = LayoutUtils.getThemeColor(this, 33620252);
        window.setStatusBarColor(navigationBarColorResId);
        window.setNavigationBarColor(navigationBarColorResId);
        setContentView(R.layout.activity_base_agreement);
        // 校验intent是否安全
        if (ActivityIntents.hasIntentBomb(getIntent())) {
            // Flagged intents end the activity before any extra is read, so neither the title nor
            // the agreement path comes from them.
            finish();
            Logger.error(TAG, "onCreate, has intend bomb");
            return;
        }
        Intent intent = getIntent();
        initActionBar(intent);
        showAgreementContent(intent);
        // Lets the page show above the lock screen. The activity is registered with
        // ActivityStackManager only when shouldManage allows it.
        setShowWhenLocked(true);
        if (ActivityStackManager.shouldManage(this)) {
            ActivityStackManager.getInstance().addActivity(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the page. Every item still reaches the superclass, and its
        // return value is what the caller gets.
        if (item != null && item.getItemId() == android.R.id.home) {
            Logger.warn(TAG, "onOptionsItemSelected item is not null");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化页面的标题
     *
     * @param intent intent
     */
    private void initActionBar(Intent intent) {
        // A failure while building the toolbar, such as a null action bar, is caught and logged,
        // so the agreement content still loads afterwards.
        try {
            if (intent == null) {
                Logger.error(TAG, "The agreement intent is empty.");
                return;
            }
            String curTitle = intent.getStringExtra("pageTitle");
            HwToolbar toolbar = (HwToolbar) findViewById(R.id.hw_toolbar);
            Drawable backgroundDrawable
                    = ContextCompat.getDrawable(this, R.drawable.bk_color);
            toolbar.setBackground(backgroundDrawable);
            setActionBar(toolbar);
            // getActionBar returns the toolbar only because setActionBar installed it just before.
            ActionBar actionBar = getActionBar();
            // An empty or missing pageTitle extra leaves the toolbar's existing title in place.
            if (!TextUtils.isEmpty(curTitle)) {
                actionBar.setTitle(curTitle);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Throwable e) {
            Logger.warn(TAG, "initActionBar exception");
        }
    }

    /**
     * 初始化webview的设置
     *
     * @param webView 需要设置的webview
     */
    private void initWebView(SafeWebView webView) {
        if (webView == null) {
            Logger.error(TAG, "the webView is null when init it");
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        webView.setBackgroundColor(Color.TRANSPARENT);
        settings.setGeolocationEnabled(false);
        // The shared security settings are applied first, so the explicit setters below decide the
        // final value of any option both of them set.
        WebViewSecurity.configureSettings(settings);
        // disableJavaScript
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName(StandardCharsets.UTF_8.name());
        // Wide viewport and overview mode fit the page to the screen width, and zoom is turned off
        // so the layout stays fixed.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(false);
        //禁止访问file
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // These named bridge objects are removed so that page content cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Long presses are consumed only when lightTheme was set, which blocks the web view's
        // default long-press handling.
        if (lightTheme) {
            // 屏蔽长按
            webView.setOnLongClickListener(AgreementActivity::consumeLongClick);
        }
    }

    /**
     * Returning true marks the long click as handled, so the web view does nothing more with it.
     */
    private static boolean consumeLongClick(View view) {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the override applies to this activity's exit transition.
        new HwAnimationReflection(this).overrideAnimation(2);
    }

    /**
     * 加载隐私协议
     *
     * @param intent intent
     */
    private void showAgreementContent(Intent intent) {
        // The whole load is wrapped, so a failure leaves an empty page and a log line rather than
        // a crash.
        try {
            if (intent == null) {
                Logger.error(TAG, "The agreement intent is empty.");
                return;
            }
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.web_text);
            // The web view is built on the context from MagazineDbOpenHelper.getCredentialContext
            // and is added to the web_text container before it is configured.
            SafeWebView webView =
                    new SafeWebView(MagazineDbOpenHelper.getCredentialContext(this));
            linearLayout.addView(webView);
            String agreementPath = intent.getStringExtra("agreementPath");
            // The agreementPath extra is turned into an asset path by
            // MagazineUtils.getHtmlAssetPath.
            String htmlAssetPath = MagazineUtils.getHtmlAssetPath(this, agreementPath);
            initWebView(webView);
            // The load runs after initWebView. android_asset URLs still load with file access
            // turned off.
            webView.loadUrl("file:///android_asset/" + htmlAssetPath);
        } catch (Throwable e) {
            Logger.warn(TAG, "showAgreementContent exception");
        }
    }
}
