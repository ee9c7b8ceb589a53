/*
 * Shows one web page in a hardened web view. It reads a url extra from the launching intent, loads
 * it only if it is non-empty and matches an http or https pattern, and lets the action bar's up
 * button close the screen.
 */
package com.huawei.interactivemedia.commerce.compliance.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.huawei.interactivemedia.commerce.compliance.R;
import com.huawei.openalliance.ad.activity.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.util.regex.Pattern;

import unnamed.CommerceComplianceLogger;
import androidx.annotation.Nullable;
import unnamed.WebViewSecurity;

/**
 * Activity for loading web url.
 *
 */
public class WebViewActivity extends Activity {
    private static final String TAG = "WebViewActivity";

    /**
     * 设置 ActionBar 的图标和名称可点击。
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private boolean isValidUrl(String inputUrl) {
        return Pattern.matches("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]", inputUrl);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure from layout inflation through loadUrl is logged and swallowed, so the action
        // bar setup below still runs.
        try {
            setContentView(R.layout.im_layout_activity_web);
            CustomizedSafeWebView contentWebView = findViewById(R.id.content_webview);
            // Hardening is applied before any URL is loaded.
            initWebViewSecurity(contentWebView);
            SafeIntent safeIntent = new SafeIntent(getIntent());
            String url = safeIntent.getStringExtra("url");
            if (TextUtils.isEmpty(url) || !isValidUrl(url)) {
                CommerceComplianceLogger.INSTANCE.w(TAG, "intent url is empty or wrong url format");
            } else {
                contentWebView.loadUrl(url);
            }
        } catch (Throwable e) {
            CommerceComplianceLogger.INSTANCE.e(TAG, "load url error", e);
        }

        // Sits outside the try, so the up button is set even when loading failed.
        setupActionBar();
    }

    /**
     * 对WebView进行安全加固，增强WebView抵御安全攻击的能力。
     *
     * @param webView SafeWebView，包含安全加固方案的WebView。
     */
    private void initWebViewSecurity(SafeWebView webView) {
        WebViewSecurity.apply(webView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
