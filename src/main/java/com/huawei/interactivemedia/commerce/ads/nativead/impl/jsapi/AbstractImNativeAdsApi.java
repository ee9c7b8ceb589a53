/*
 * Gives each JS-callable native ad API a shared entry point. The Activity and the SDK config
 * arrive through the two setters. call() rejects a null request, waits for the AGD download client
 * to connect and then hands off to the subclass's doCall. Subclasses share helpers that read the
 * package name and download parameters from the ad's app info and pack them into a
 * DownloadParamsHolder. Results reach the page only through the ResultListener.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.JsActivityAware;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.JssdkConfig;
import com.huawei.interactivemedia.commerce.jssdk.api.JssdkConfigAware;
import com.huawei.interactivemedia.commerce.jssdk.api.MethodRef;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import java.util.Locale;

import unnamed.AgdDownloadClient;
import unnamed.ImAppInfo;
import unnamed.DownloadParamsHolder;
import unnamed.LogHolder;
import unnamed.SensitiveFieldFilter;

public abstract class AbstractImNativeAdsApi<T, R> implements MethodRef<T, R>, JssdkConfigAware, JsActivityAware {
    private static final String TAG = "AbstractImNativeAdsApi";

    /**
     * Success value that subclasses compare their results against.
     */
    protected static final Integer SUCCESS_CODE = 0;

    /**
     * Injected via setActivity; call passes it to waitForConnected and subclasses hand it to the
     * AGD client, so it should be set before call.
     */
    protected Activity activity;

    /**
     * Injected via setJssdkConfig; subclasses dereference it for the user protocol status, so it
     * must be set before those calls.
     */
    protected JssdkConfig jssdkConfig;

    @Override
    public void call(T request, ResultListener<R> resultListener) {
        if (null == request) {
            // A null request is answered with code -1 and doCall is never reached.
            resultListener.onException(new JsCallException(-1, "input param null"));
            return;
        }
        LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "call native api, apiName[%s], callParam[%s]",
                getName(), SensitiveFieldFilter.maskSensitive(request)));
        long start = System.currentTimeMillis();
        // Waits for the AGD client connection; the call goes on whether or not it connected
        boolean isAgdConnected = AgdDownloadClient.getInstance().waitForConnected(activity);
        LogHolder.LOGGER.i(TAG, "agdClient isConnected = " + isAgdConnected + ", cost = " + (System.currentTimeMillis() - start));
        doCall(request, resultListener);
        LogHolder.LOGGER.i(TAG, "call native api end.");
    }

    protected abstract void doCall(T request, ResultListener<R> resultListener);

    /**
     * Package name and params may be null when the ad lacks app info or a download param; the log
     * shows only whether the params are empty, never their content.
     */
    protected DownloadParamsHolder getAgdDownloadParam(ImJsNativeAd imNativeAds, String downloadScene) {
        DownloadParamsHolder downloadParamsHolder = new DownloadParamsHolder();

        String packageName = getPkgNameFromAd(imNativeAds);

        downloadParamsHolder.setPackageName(packageName);
        String downloadParams = getDownloadParamsFromAd(imNativeAds);

        downloadParamsHolder.setDownloadParams(downloadParams);
        downloadParamsHolder.setInstallType(downloadScene);
        downloadParamsHolder.setMobileDataDownload(1);

        LogHolder.LOGGER.i(TAG, "download packageName = " + packageName
                + " is downloadParams empty = " + TextUtils.isEmpty(downloadParams));
        return downloadParamsHolder;
    }

    /**
     * Returns null when the ad has no app info or no download param; the ad itself must not be
     * null.
     */
    protected String getDownloadParamsFromAd(ImJsNativeAd imNativeAds) {
        String downloadParams = null;
        ImAppInfo appInfo = imNativeAds.getImAppInfo();
        if (null != appInfo && null != appInfo.getDownloadParam()) {
            downloadParams = appInfo.getDownloadParam().getDownloadParams();
        }
        return downloadParams;
    }

    protected String getPkgNameFromAd(ImJsNativeAd imNativeAds) {
        String pkgName = null;
        ImAppInfo appInfo = imNativeAds.getImAppInfo();
        if (null != appInfo) {
            pkgName = appInfo.getPackageName();
        }
        return pkgName;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setJssdkConfig(JssdkConfig jssdkConfig) {
        this.jssdkConfig = jssdkConfig;
    }
}
