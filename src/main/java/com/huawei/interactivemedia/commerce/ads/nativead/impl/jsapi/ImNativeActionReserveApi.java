/*
 * Reserves the ad's app through the CommerceNative service and answers the page from the reserve
 * callback. On every call a fresh service is created, given the user protocol status and
 * initialized, then asked to reserve with the request's install type. Error code 10000 is passed
 * on as success in an AgdCallBackResult. Any other code becomes a JsCallException whose message is
 * the package name.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.AppContextHolder;
import unnamed.LogHolder;
import unnamed.NativeAdImpl;
import unnamed.NativeAdService;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;

public class ImNativeActionReserveApi extends AbstractImNativeAdsApi<ImJsNativeAd, AgdCallBackResult> {
    private static final String TAG = "ImNativeActionReserveApi";

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AgdCallBackResult> resultListener) {
        String installType = imNativeAds.getReserveInstallType();
        // A null or empty install type from the page falls back to the fixed code 0130.
        installType = TextUtils.isEmpty(installType) ? "0130" : installType;
        // Only the app info is copied into the NativeAdImpl for reservation.
        NativeAdImpl nativeAdInfo = new NativeAdImpl();
        nativeAdInfo.setAppInfo(imNativeAds.getImAppInfo());
        getIImNativeClient().reserve(nativeAdInfo, new ReserveRequest(installType), (pkgName, errorCode) -> {
            LogHolder.LOGGER.i(TAG, "pkg: " + pkgName + " errorCode: " + errorCode);
            if (errorCode == 10000) {
                resultListener.onSuccess(new AgdCallBackResult(errorCode));
            } else {
                resultListener.onException(new JsCallException(errorCode, pkgName));
            }
        });
    }

    /**
     * Protocol status is set before init, and this reads jssdkConfig, so it has to be injected
     * before doCall runs.
     */
    private NativeAdService getIImNativeClient() {
        NativeAdService imNativeClient = ServiceManager.getInstance().lookup("CommerceNative").create(NativeAdService.class);
        imNativeClient.setUserProtocolStatus(AppContextHolder.getContext(), jssdkConfig.isUserProtocolEnable());
        imNativeClient.init(AppContextHolder.getContext());
        return imNativeClient;
    }

    @Override
    public String getName() {
        return "imad.download.reserve";
    }
}
