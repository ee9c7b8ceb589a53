/*
 * Exposes a JavaScript bridge object that lets a page list the registered methods and call them by
 * name. Each call looks up a fresh MethodRef through ImAdJsSdk, parses the JSON params into the
 * method's declared argument type, and runs it. invoke waits up to a second and returns the JSON
 * reply directly. invokeAsync instead delivers the reply later by running a script that calls a
 * window function named by the page. Replies carry code 0 and data on success, or a code and
 * message on failure or timeout.
 */
package com.huawei.interactivemedia.commerce.jssdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.interactivemedia.commerce.jssdk.CommerceJssdkLog;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.MethodRef;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;
import com.huawei.interactivemedia.commerce.jssdk.api.SyncResultListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MaskingJsonUtil;

public class ImAdJsBridge {
    /**
     * ImAdJsSdk.attach registers the bridge under this name, so pages reach it as
     * window._imCommerceJsBridge.
     */
    public static final String JS_BRIDGE_NAME = "_imCommerceJsBridge";
    /**
     * Same one-second limit that invoke passes to waitResponse as a literal.
     */
    public static final long MAX_EXECUTE_TIMEOUT = 1000L;
    private static final String TAG = "ImAdJsBridge";
    private ImAdJsSdk adJsSdk;
    /**
     * Held weakly so that the bridge does not keep the WebView alive; once the WebView is
     * collected, get returns null and callJS does nothing.
     */
    private WeakReference<WebView> webViewWeakReference;

    public ImAdJsBridge(WebView webView, ImAdJsSdk jsSdk) {
        this.webViewWeakReference = new WeakReference(webView);
        this.adJsSdk = jsSdk;
    }

    /**
     * Posts to the main looper because evaluateJavascript must run on the UI thread, while
     * JavascriptInterface methods are called on a background thread. Every caller takes the
     * window-function branch of generateJsCode.
     */
    private void callJS(WebView webView, String functionName, String result, boolean deleteAfterCall) {
        if (webView != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    webView.evaluateJavascript(generateJsCode(
                            functionName, result, true, deleteAfterCall), null));
        }
    }


    /**
     * With callWindowFunction, calls window[functionName] only if it exists, and with
     * deleteAfterCall also deletes it. Example: "cb1" with {"code":0} gives
     * if(window.cb1){window.cb1.call(window, {"code":0});}delete window.cb1. An empty name gives
     * empty code.
     */
    private String generateJsCode(String functionName, String result,
                                  boolean callWindowFunction, boolean deleteAfterCall) {
        StringBuilder responseCodeBuilder;
        if (callWindowFunction) {
            responseCodeBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(functionName)
                    && functionName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                responseCodeBuilder.append(
                        String.format(Locale.ENGLISH,
                                "if(window.%s){window.%s.call(window, %s);}", functionName,
                                functionName, result));
                if (deleteAfterCall) {
                    responseCodeBuilder.append("delete window.");
                    responseCodeBuilder.append(functionName);
                }
            }
        } else {
            // Builds a script that posts the result to the contentWindow of every iframe in the
            // page.
            responseCodeBuilder = new StringBuilder(
                    "var iframeEles = document.querySelectorAll('iframe');");
            responseCodeBuilder.append("if(iframeEles && iframeEles.length > 0){");
            responseCodeBuilder.append("for (let i = 0; i < iframeEles.length; i++){");
            responseCodeBuilder.append("var iframe = iframeEles[i];");
            responseCodeBuilder.append("if(iframe && iframe.contentWindow){");
            responseCodeBuilder.append("iframe.contentWindow.postMessage(");
            responseCodeBuilder.append(result);
            responseCodeBuilder.append(");}}}");
        }
        return responseCodeBuilder.toString();
    }

    private <T> T parseArgs(String str, MethodRef<T, ?> methodRef) {
        // Missing or empty params mean the method receives null arguments.
        if (str == null || "".equals(str)) {
            return null;
        }
        try {
            // Reads the first type argument of the method class's generic superclass; for a class
            // extending MethodRef<Foo, Bar> this yields Foo. A non-parameterized superclass makes
            // the cast throw, which is caught below.
            Type type =
                    ((ParameterizedType) methodRef.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
            // Void as the argument type means the method takes no input.
            if (type.equals(Void.class)) {
                return null;
            }
            return MaskingJsonUtil.fromJson(str, type);
        } catch (Exception ex) {
            // A parse failure is logged, and the method is still called, with null arguments.
            CommerceJssdkLog.LOG.e(TAG, "parse js input argument error", ex);
            return null;
        }
    }

    /**
     * Produces {"code":c,"msg":m}. org.json drops a key whose value is null, so an exception
     * without a message gives just {"code":-1}.
     */
    private String whenException(JsCallException ex) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", ex.getCode());
            jSONObject.put("msg", ex.getMessage());
        } catch (JSONException e) {
        }
        return jSONObject.toString();
    }

    private String whenSuccess(Object obj) {
        JsCallback jsCallback = new JsCallback();
        jsCallback.code = 0;
        // msg stays null in a success reply; the serialized form depends on MaskingJsonUtil.
        jsCallback.data = obj;
        return MaskingJsonUtil.toJson(jsCallback);
    }

    private String whenTimeout() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Uses the same code -1 as the exception replies built from the one-argument
            // constructors, so only msg tells a timeout apart from them.
            jSONObject.put("code", -1);
            jSONObject.put("msg", "timeout");
        } catch (JSONException e) {
        }
        return jSONObject.toString();
    }


    @JavascriptInterface
    public String getCapabilities() {
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.adJsSdk.getCapabilities().iterator();
        while (it.hasNext()) {
            jSONArray.put((String) it.next());
        }
        return jSONArray.toString();
    }

    @JavascriptInterface
    public String invoke(String methodName, String params) throws JSONException {
        MethodRef targetInstance = this.adJsSdk.getTargetInstance(methodName);
        if (targetInstance == null) {
            CommerceJssdkLog.LOG.w(TAG, "calling js method:" + methodName + " is not exits");
            return null;
        }
        Object parseArgs = parseArgs(params, targetInstance);
        SyncResultListener syncResultListener = new SyncResultListener();
        targetInstance.call(parseArgs, syncResultListener);
        // Blocks the bridge thread for at most one second. A reply that arrives later is
        // discarded.
        syncResultListener.waitResponse(1000L);
        // Checked first, so that a timeout is not mistaken for a success with a null result.
        if (!syncResultListener.isCompleted()) {
            return whenTimeout();
        }
        if (syncResultListener.hasException()) {
            return whenException(syncResultListener.getException());
        }
        // getResult cannot throw here because an exception was ruled out just above.
        return whenSuccess(syncResultListener.getResult());
    }

    @JavascriptInterface
    public void invokeAsync(String methodName, String params, final
    String callback) {
        MethodRef targetInstance = this.adJsSdk.getTargetInstance(methodName);
        if (targetInstance == null) {
            CommerceJssdkLog.LOG.w(TAG, "no handler for method:" + methodName);
            return;
        }
        // Status updates keep the window function, so that later updates and the final reply can
        // reach it. Success and exception delete it after the call, and the existence guard then
        // turns any further delivery to that name into a no-op.
        targetInstance.call(parseArgs(params, targetInstance), new ResultListener() {
            public void onException(JsCallException jsCallException) {
                String typeAds = whenException(jsCallException);
                callJS((WebView) webViewWeakReference.get(), callback, typeAds, true);
            }

            public void onStatusChange(Object obj) {
                String typeAds = whenSuccess(obj);
                callJS((WebView) webViewWeakReference.get(), callback, typeAds, false);
            }

            public void onSuccess(Object obj) {
                String typeAds = whenSuccess(obj);
                callJS((WebView) webViewWeakReference.get(), callback, typeAds, true);
            }
        });
    }

    /**
     * Envelope for success replies built by whenSuccess.
     */
    public static class JsCallback {
        int code;
        Object data;
        String msg;
    }
}
