/*
 * Handles a click on a native ad by choosing between reservation and download. A NativeAdImpl
 * built from the ad's app info, DSP type and interact type decides through
 * NativeAdUtils.needReserve. Reservable ads go to the CommerceNative service; others start an AGD
 * download with a fixed install-type code. In both branches the outcome is only logged and the
 * result listener is not called.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdDownloadClient;
import unnamed.AppContextHolder;
import unnamed.LogHolder;
import unnamed.NativeAdImpl;
import unnamed.NativeAdService;
import unnamed.NativeAdUtils;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;

public class ImNativeActionClickApi extends AbstractImNativeAdsApi<ImJsNativeAd, String> {

    private static final String TAG = "ImNativeActionClickApi";

    @Override
    public void doCall(ImJsNativeAd imNativeAds, ResultListener<String> resultListener) {
        NativeAdImpl nativeAdInfo = new NativeAdImpl();
        nativeAdInfo.setAppInfo(imNativeAds.getImAppInfo());
        nativeAdInfo.setDspType(imNativeAds.getDspType());
        nativeAdInfo.setInteractType(imNativeAds.getInteractType());
        if (NativeAdUtils.needReserve(nativeAdInfo)) {
            NativeAdService imNativeClient = ServiceManager.getInstance().lookup("CommerceNative").create(NativeAdService.class);
            // The user protocol status from the JSSDK config is set before init, and both happen
            // before reserve; this needs jssdkConfig to have been injected.
            imNativeClient.setUserProtocolStatus(AppContextHolder.getContext(), jssdkConfig.isUserProtocolEnable());
            imNativeClient.init(AppContextHolder.getContext());
            imNativeClient.reserve(nativeAdInfo, new ReserveRequest("0020"), (pkg, errorCode) -> {
                LogHolder.LOGGER.i(TAG, "try click reserve ad result = " + errorCode);
            });
        } else {
            // Download parameters come from the ad's app info through getAgdDownloadParam, and the
            // returned flag only says whether the download was started.
            boolean downloadStarted = AgdDownloadClient.getInstance()
                    .download(activity, getAgdDownloadParam(imNativeAds, "2000"));
            LogHolder.LOGGER.i(TAG, "try click ad result = " + downloadStarted);
        }
    }

    @Override
    public String getName() {
        return "imad.action.click";
    }
}
