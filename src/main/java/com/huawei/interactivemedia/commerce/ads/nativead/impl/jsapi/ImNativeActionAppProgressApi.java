/*
 * Registers a per-ad listener that streams AGD download status to the page, keyed by the ad's
 * native id. At most one callback is kept per id: an existing one is cleared before the new one is
 * added, and imad.native.offDownloadProgress removes it. doCall returns without answering. Each
 * later AGD result is forwarded, success as a status change and anything else as an exception.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi.model.ImJsNativeAd;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import unnamed.AgdCallBackManager;
import unnamed.AgdResultCodes;
import unnamed.AppDownloadStatus;
import unnamed.LogHolder;

public class ImNativeActionAppProgressApi extends
    AbstractImNativeAdsApi<ImJsNativeAd, AppDownloadStatus> {
    private static final String TAG = "ImNativeActionAppProgressApi";

    @Override
    protected void doCall(ImJsNativeAd request, ResultListener<AppDownloadStatus> resultListener) {
        AgdCallBackManager agdCallBackManager = AgdCallBackManager.getInstance();
        String nativeId = request.getNativeId();
        // Clearing first means a repeated subscribe for the same native id replaces the earlier
        // listener instead of sitting beside it.
        if (agdCallBackManager.isCallBackExists(nativeId)) {
            LogHolder.LOGGER.w(TAG, "app progress callback already exists, now clear old callback, nativeId = " + nativeId);
            agdCallBackManager.clearCallBack(nativeId);
        }

        agdCallBackManager.addCallBack(nativeId, agdCallBackResult -> {
            Integer code = agdCallBackResult.getCode();
            // Only AgdResultCodes.SUCCESS passes the status on; any other code becomes a
            // JsCallException carrying that code and the result's message.
            if (AgdResultCodes.SUCCESS.equals(code)) {
                resultListener.onStatusChange(agdCallBackResult.getAgdDownloadStatus());
            } else {
                LogHolder.LOGGER.i(TAG, "agdCallBackResult error, agdCallBackResult = " + agdCallBackResult);
                resultListener.onException(new JsCallException(code, agdCallBackResult.getMsg()));
            }
        });
    }

    @Override
    public String getName() {
        return "imad.download.appprogress";
    }
}
