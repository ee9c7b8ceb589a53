/*
 * Connects a WebView to the JS bridge and gives method objects their context. register adds
 * MethodRef classes to one static factory shared by all instances. attach enables JavaScript,
 * applies WebViewSecurity and adds an ImAdJsBridge under JS_BRIDGE_NAME, and the bridge then calls
 * back into getCapabilities and getTargetInstance. init stores the config and context that
 * getTargetInstance injects; until it runs, the injected values are null.
 */
package com.huawei.interactivemedia.commerce.jssdk.impl;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.huawei.interactivemedia.commerce.jssdk.api.IImAdJsSdk;
import com.huawei.interactivemedia.commerce.jssdk.api.JsActivityAware;
import com.huawei.interactivemedia.commerce.jssdk.api.JssdkConfig;
import com.huawei.interactivemedia.commerce.jssdk.api.JssdkConfigAware;
import com.huawei.interactivemedia.commerce.jssdk.api.MethodRef;

import java.util.List;

import unnamed.ModuleRegistration;
import unnamed.ServiceLocator;
import unnamed.WebViewSecurity;

@ModuleRegistration(uri = IImAdJsSdk.class)
public class ImAdJsSdk implements IImAdJsSdk {
    /**
     * Static, so every registration is process-wide and visible to every attached WebView.
     */
    private static final MethodRefFactory METHOD_REF_FACTORY =
            new MethodRefFactory();
    private Context activity;
    private JssdkConfig jssdkConfig;

    public static void register(Class<? extends MethodRef> directlyProvide) {
        METHOD_REF_FACTORY.register(directlyProvide);
    }

    public void attach(WebView webView) {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            WebViewSecurity.secure(webView);
            webView.addJavascriptInterface(new ImAdJsBridge(webView, this), ImAdJsBridge.JS_BRIDGE_NAME);
        }
    }

    List<String> getCapabilities() {
        return METHOD_REF_FACTORY.getCapabilities();
    }

    /**
     * Each lookup yields a new method object, which is then given the stored config and context
     * when it declares that it wants them.
     */
    MethodRef getTargetInstance(String str) {
        MethodRef targetInstance = METHOD_REF_FACTORY.getTargetInstance(str);
        if (targetInstance instanceof JssdkConfigAware) {
            ((JssdkConfigAware) targetInstance).setJssdkConfig(this.jssdkConfig);
        }
        // The context passed to init must be an Activity whenever a JsActivityAware method is
        // looked up, or the cast throws ClassCastException.
        if (targetInstance instanceof JsActivityAware) {
            ((JsActivityAware) targetInstance).setActivity((Activity) this.activity);
        }
        return targetInstance;
    }

    @Override
    public void init(JssdkConfig config, Context activity) {
        this.jssdkConfig = config;
        this.activity = activity;

        ServiceLocator.init(activity);
    }

    public boolean isInitialized() {
        return false;
    }
}
