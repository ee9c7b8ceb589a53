/*
 * Answers the page with whether the ad's app package is installed, checked against the application
 * context rather than the injected Activity.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AppContextHolder;
import unnamed.NativeAdUtils;

public class ImNativeActionCheckInstalledApi extends AbstractImNativeAdsApi<ImJsNativeAd, Boolean> {

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<Boolean> resultListener) {
        String pkgName = getPkgNameFromAd(imNativeAds);
        Context context = AppContextHolder.getContext();
        // When the ad has no app info the package name is null and is passed to isInstalled as is;
        // the answer always goes through onSuccess.
        boolean installed = NativeAdUtils.isInstalled(context, pkgName);
        resultListener.onSuccess(installed);
    }

    @Override
    public String getName() {
        return "imad.native.isInstalled";
    }
}
