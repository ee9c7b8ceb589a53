/*
 * Variant of imad.event.click for outside ads that keeps the base doCall and changes only which
 * reports go out and how they are labelled.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;

import unnamed.AgdCallBackResult;
import unnamed.AppContextHolder;
import unnamed.LogHolder;
import unnamed.NativeAdUtils;
import unnamed.ReportInfo;

public class ImNativeActionReportOutAdClickApi extends ImNativeActionReportAdClickApi<ImJsNativeAd, AgdCallBackResult> {
    private static final String TAG = "ImNativeActionReportOutAdClickApi";

    @Override
    public String getName() {
        return "imad.event.outAd.click";
    }

    /**
     * An open click becomes an open event with an empty click type and is sent only if the package
     * is installed; every other click type, install included, is sent as a click with its type
     * unchanged.
     */
    @Override
    protected boolean prepareReportInfo(ReportInfo reportInfo, String pkgName) {
        String clickType = reportInfo.getClickType();
        if ("open".equals(clickType)) {
            reportInfo.setEventType("open");
            reportInfo.setClickType("");
            boolean isInstalled = NativeAdUtils.isInstalled(AppContextHolder.getContext(), pkgName);
            LogHolder.LOGGER.i(TAG, "outAd is installed = " + isInstalled + ", pkgName = " + pkgName);
            return isInstalled;
        }
        reportInfo.setEventType("click");
        reportInfo.setClickType(clickType);
        return true;
    }
}
