/*
 * Starts an AGD download of the ad's app and reports an install click first. The click report is
 * sent before the download is requested, so it goes out whatever the download's outcome. The
 * download result reaches the page through a JsAgdDownloadCallback.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.AgdDownloadClient;
import unnamed.MediaReporter;
import unnamed.ReportInfo;

public class ImNativeActionDownloadStartApi extends AbstractImNativeAdsApi<ImJsNativeAd, AgdCallBackResult> {
    /**
     * Click type this API reports; imad.event.click refuses reports that carry it.
     */
    private static final String CLICK_TYPE_INSTALL = "install";

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AgdCallBackResult> resultListener) {
        reportAdClickInstall(imNativeAds);
        AgdDownloadClient agdDownloadManager = AgdDownloadClient.getInstance();
        agdDownloadManager.download(activity, getAgdDownloadParam(imNativeAds, "0110"),
            new JsAgdDownloadCallback(resultListener));
    }

    private static void reportAdClickInstall(ImJsNativeAd imNativeAds) {
        ReportInfo reportInfo = imNativeAds.toReportInfo();
        reportInfo.setEventType("click");
        reportInfo.setClickType(CLICK_TYPE_INSTALL);
        MediaReporter.reportAgdClick(reportInfo);
    }

    @Override
    public String getName() {
        return "imad.download.start";
    }
}
