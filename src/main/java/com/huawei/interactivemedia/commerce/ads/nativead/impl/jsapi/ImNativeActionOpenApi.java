/*
 * Opens the app or fast app behind a native ad and answers the page with a result code through
 * onSuccess, even when opening fails. Fast apps go to the CommercePromotion bridge with the click
 * deep link. Other apps are opened through the CommerceNative service, but only if their package
 * is installed. Codes are 0 on success, -1 without app info, -2 when the fast app did not open and
 * -3 when the app is not installed; otherwise the code is whatever the native service's open
 * returns. Only a success code triggers an open report.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AppContextHolder;
import unnamed.AppInfoBean;
import unnamed.AppReserveBridge;
import unnamed.LogHolder;
import unnamed.MediaReporter;
import unnamed.NativeAdImpl;
import unnamed.NativeAdService;
import unnamed.NativeAdUtils;
import unnamed.ReportInfo;
import unnamed.ServiceManager;

public class ImNativeActionOpenApi extends AbstractImNativeAdsApi<ImJsNativeAd, Integer> {
    private static final String TAG = "ImNativeActionOpenApi";

    private static final int OPEN_FAST_APP_FAILED = -2;

    private static final int APP_NOT_INSTALLED = -3;

    @Override
    protected void doCall(ImJsNativeAd request, ResultListener<Integer> resultListener) {
        int openResult;
        AppInfoBean imAppInfo = request.getImAppInfo();
        if (null != imAppInfo) {
            // The native service is created and initialized for any ad with app info, before the
            // fast-app check, so jssdkConfig must already be injected.
            NativeAdService imNativeClient = getIImNativeClient();
            if (NativeAdUtils.isFastApp(request.getInteractType(),
                imAppInfo.getPackageType())) {
                if (getIImPromotion().openFastApp(activity, imAppInfo.getClickDeepLink())) {
                    openResult = SUCCESS_CODE;
                } else {
                    openResult = OPEN_FAST_APP_FAILED;
                }
            } else {
                if (NativeAdUtils.isInstalled(AppContextHolder.getContext(),
                    getPkgNameFromAd(request))) {
                    // The NativeAdImpl carries app info, DSP type and gep code into open.
                    NativeAdImpl nativeAdInfo = new NativeAdImpl();
                    nativeAdInfo.setAppInfo(imAppInfo);
                    nativeAdInfo.setDspType(request.getDspType());
                    nativeAdInfo.setGepCode(request.getGepCode());
                    openResult = imNativeClient.open(nativeAdInfo);
                } else {
                    LogHolder.LOGGER.e(TAG, "can not open app because it is not installed.");
                    openResult = APP_NOT_INSTALLED;
                }
            }
        } else {
            openResult = -1;
        }
        LogHolder.LOGGER.i(TAG, "open native ad result = " + openResult);
        // SUCCESS_CODE unboxes here, so a result of 0 from any path, including the native
        // service's open, triggers the report.
        if (SUCCESS_CODE == openResult) {
            reportAdClickOpen(request);
        }
        resultListener.onSuccess(openResult);
    }

    private NativeAdService getIImNativeClient() {
        NativeAdService imNativeClient = ServiceManager.getInstance().lookup("CommerceNative").create(NativeAdService.class);
        imNativeClient.setUserProtocolStatus(AppContextHolder.getContext(), jssdkConfig.isUserProtocolEnable());
        imNativeClient.init(AppContextHolder.getContext());
        return imNativeClient;
    }

    private AppReserveBridge getIImPromotion() {
        return ServiceManager.getInstance().lookup("CommercePromotion").create(AppReserveBridge.class);
    }

    /**
     * Open reports use event type open with an empty click type, the same shape
     * ImNativeActionReportOutAdClickApi gives an open click.
     */
    private static void reportAdClickOpen(ImJsNativeAd imNativeAds) {
        ReportInfo reportInfo = imNativeAds.toReportInfo();
        reportInfo.setEventType("open");
        reportInfo.setClickType("");
        MediaReporter.reportAgdClick(reportInfo);
    }

    @Override
    public String getName() {
        return "imad.download.open";
    }
}
