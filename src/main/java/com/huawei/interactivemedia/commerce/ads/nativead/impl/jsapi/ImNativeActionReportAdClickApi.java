/*
 * Reports an ad click from the page to the media reporter after prepareReportInfo sets the event
 * type and decides whether the report may go out. The result listener is not called.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.LogHolder;
import unnamed.MediaReporter;
import unnamed.ReportInfo;

public class ImNativeActionReportAdClickApi<T, R> extends AbstractImNativeAdsApi<ImJsNativeAd, AgdCallBackResult> {
    private static final String TAG = "ImNativeActionReportAdClickApi";

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AgdCallBackResult> resultListener) {
        ReportInfo reportInfo = imNativeAds.toReportInfo();
        String pkgName = getPkgNameFromAd(imNativeAds);
        if (prepareReportInfo(reportInfo, pkgName)) {
            MediaReporter.reportAgdClick(reportInfo);
        } else {
            LogHolder.LOGGER.e(TAG, "report info is illegal, clickType = " + reportInfo.getClickType());
        }
    }

    @Override
    public String getName() {
        return "imad.event.click";
    }

    /**
     * Sets event type click and rejects click types install and open, which imad.download.start
     * and imad.download.open report themselves; a null click type passes. pkgName is unused here
     * and serves subclass overrides.
     */
    protected boolean prepareReportInfo(ReportInfo reportInfo, String pkgName) {
        String clickType = reportInfo.getClickType();
        reportInfo.setEventType("click");
        return !("install".equals(clickType) || "open".equals(clickType));
    }
}
