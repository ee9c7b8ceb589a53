/*
 * Sends an exposure report with event type show for the ad; the page gets no answer through the
 * result listener.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackResult;
import unnamed.MediaReporter;
import unnamed.ReportInfo;

public class ImNativeActionReportAdShowApi extends AbstractImNativeAdsApi<ImJsNativeAd, AgdCallBackResult> {
    private static final String TAG = "ImNativeActionReportAdShowApi";

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AgdCallBackResult> resultListener) {
        ReportInfo reportInfo = imNativeAds.toReportInfo();
        // The event type is set on the ReportInfo built from the request, replacing whatever
        // toReportInfo gave it.
        reportInfo.setEventType("show");
        MediaReporter.reportExposure(reportInfo);
    }

    @Override
    public String getName() {
        return "imad.event.show";
    }
}
