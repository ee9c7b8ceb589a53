/*
 * Queries the AGD client once for the current download task of the ad's package and answers the
 * page with an AppDownloadStatus built from it. The answer comes through the AgdQueryCallback.
 * Task info becomes a single onSuccess, while a failed check or a failed query becomes a
 * JsCallException carrying only a message. Unlike imad.download.appprogress, nothing stays
 * registered after the answer.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdDownloadClient;
import unnamed.AgdQueryCallback;
import unnamed.AppDownloadStatus;
import unnamed.LogHolder;

public class ImNativeActionDownloadProgressApi extends AbstractImNativeAdsApi<ImJsNativeAd, AppDownloadStatus> {

    private static final String TAG = "ImNativeActionDownloadProgressApi";

    @Override
    protected void doCall(ImJsNativeAd imNativeAds, ResultListener<AppDownloadStatus> resultListener) {
        String pkgName = getPkgNameFromAd(imNativeAds);
        boolean queryState = AgdDownloadClient.getInstance().query(activity, pkgName, new AgdQueryCallback() {
            @Override
            public void onSuccess(TaskInfo taskInfo) {
                // Combines the package name captured from doCall with the task's app status type,
                // status and progress.
                AppDownloadStatus result = new AppDownloadStatus(pkgName,
                        taskInfo.getAppStatusType(), taskInfo.getStatus(), taskInfo.getProgress());
                LogHolder.LOGGER.i(TAG, "success to query, AgdDownloadStatus = " + result);
                resultListener.onSuccess(result);
            }

            @Override
            public void onCheckFail() {
                LogHolder.LOGGER.e(TAG, "check fail");
                resultListener.onException(new JsCallException("check fail."));
            }

            @Override
            public void onFail() {
                LogHolder.LOGGER.e(TAG, "query fail");
                resultListener.onException(new JsCallException("query fail."));
            }
        });

        // The boolean from query is only logged; whether the page gets an answer depends on one of
        // the callback methods being invoked.
        LogHolder.LOGGER.i(TAG, "queryStarted = " + queryState);
    }

    @Override
    public String getName() {
        return "imad.download.progress";
    }
}
