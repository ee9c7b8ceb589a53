/*
 * Pauses the AGD download of the ad's package; the outcome reaches the page through a
 * JsAgdDownloadCallback wrapping the listener.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.AgdDownloadClient;

public class ImNativeActionDownloadPauseApi extends AbstractImNativeAdsApi<ImJsNativeAd, AgdCallBackResult> {
    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AgdCallBackResult> resultListener) {
        // Without app info the package name is null, and it still goes to the client as is.
        String pkgName = getPkgNameFromAd(imNativeAds);
        AgdDownloadClient.getInstance().pause(activity, pkgName, new JsAgdDownloadCallback(resultListener));
    }

    @Override
    public String getName() {
        return "imad.download.pause";
    }
}
