/*
 * Hosts a web page in a title-less activity and hands its work to a WebViewDelegate. onCreate
 * gives the delegate this activity, inflates the delegate's layout and binds its views, sets the
 * web view up with the type and data extras of the launching intent, then loads the URL extra.
 * Result, configuration and destroy callbacks reach the delegate after the superclass has handled
 * them.
 */
package com.huawei.keyguard.magazine.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.WebViewDelegate;

public class WebViewActivity extends SafeActivity {
    public static final String KEY_PARAM_URL = "key_param_url";

    public static final String KEY_PARAM_DATA = "key_param_data";

    public static final String KEY_PARAM_TYPE = "key_param_type";

    private static final String TAG = "WebViewActivity";

    private final WebViewDelegate webViewDelegate = new WebViewDelegate();

    protected void initView() {
        View contentView = getLayoutInflater().inflate(webViewDelegate.getLayoutId(), null);
        setContentView(contentView);
        webViewDelegate.initViews(contentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        webViewDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be removed before any content view is set, which initView does
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        webViewDelegate.setActivity(this);
        initView();
        SafeIntent intent = new SafeIntent(getIntent());
        webViewDelegate.initWebView(intent.getStringExtra(KEY_PARAM_TYPE),
                intent.getStringExtra(KEY_PARAM_DATA));

        webViewDelegate.loadPage(intent.getStringExtra(KEY_PARAM_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViewDelegate.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up so the default handling never runs, and the delegate ends the
        // activity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewDelegate.finishActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
