/*
 * Adapts an AGD download result to the JS ResultListener. A result whose code equals the success
 * code goes to onSuccess as a whole; any other result goes to onException with its code and
 * message.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.AgdResultCallback;
import unnamed.LogHolder;

/**
 * AGD下载结果回调
 */
public class JsAgdDownloadCallback implements AgdResultCallback {
    private static final String TAG = "AgdDownloadCallback";

    private ResultListener<AgdCallBackResult> listener;

    public JsAgdDownloadCallback(ResultListener<AgdCallBackResult> listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(AgdCallBackResult result) {
        LogHolder.LOGGER.i(TAG, "AGD callback result = " + result);
        int code;
        // A null code is mapped to -1, so it can be held in an int and still passed on as an error
        // code.
        if (result.getCode() == null) {
            code = -1;
        } else {
            code = result.getCode();
        }
        if (AbstractImNativeAdsApi.SUCCESS_CODE.equals(code)) {
            listener.onSuccess(result);
        } else {
            listener.onException(new JsCallException(code, result.getMsg()));
        }
    }
}
