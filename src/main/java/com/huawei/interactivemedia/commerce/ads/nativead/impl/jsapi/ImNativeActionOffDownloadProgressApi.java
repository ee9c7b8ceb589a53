/*
 * Removes the download-status listener that imad.download.appprogress registered for the ad's
 * native id.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackManager;
import unnamed.LogHolder;

public class ImNativeActionOffDownloadProgressApi extends AbstractImNativeAdsApi<ImJsNativeAd, Void> {

    private static final String TAG = "ImNativeActionOffDownloadProgressApi";

    @Override
    protected void doCall(ImJsNativeAd request, ResultListener<Void> resultListener) {
        AgdCallBackManager agdCallBackManager = AgdCallBackManager.getInstance();
        String nativeId = request.getNativeId();
        // Clears without checking whether a callback exists, and the result listener is never
        // called, so the page gets no answer from this API.
        agdCallBackManager.clearCallBack(nativeId);
        LogHolder.LOGGER.i(TAG, "clear callback.");
    }

    @Override
    public String getName() {
        return "imad.native.offDownloadProgress";
    }
}
