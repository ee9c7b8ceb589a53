/*
 * Serves a JS request for native ads. doCall looks up the native ad service, passes it the
 * user-protocol flag and waits up to three seconds for it to initialise. It then builds a one-slot
 * ad request from the caller's NativeAdLoadParam and loads it. Init and loader failures reach the
 * ResultListener before doCall returns; the load result or failure arrives later from the load
 * task's callbacks.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.impl.jsapi;

import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;
import com.huawei.interactivemedia.commerce.jssdk.api.JsCallException;
import com.huawei.interactivemedia.commerce.jssdk.api.ResultListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AdRequest;
import unnamed.AdSlot;
import unnamed.AppContextHolder;
import unnamed.LogHolder;
import unnamed.NativeAdLoaderImpl;
import unnamed.AdSlotResult;
import unnamed.NativeAdService;
import unnamed.AdRequestOptions;
import unnamed.ServiceManager;
import unnamed.Task;
import unnamed.TaskUtils;

/**
 * 广告原生功能服务类
 */
public class ImNativeAdsApi extends AbstractImNativeAdsApi<NativeAdLoadParam, AdSlotResult> {
    private static final String TAG = "ImNativeAdsApi";

    /**
     * 个性化广告标识，未传入时按非个性化处理
     */
    private static final Integer PERSONALIZED_AD = 1;
    private static final int SOURCE_JS = 2;
    /**
     * 3000ms超时时间
     */
    private static final int WAIT_TIMEOUT = 3 * 1000;

    @Override
    public void doCall(NativeAdLoadParam param, ResultListener<AdSlotResult> listener) {
        NativeAdService nativeAdService = ServiceManager.getInstance().lookup("CommerceNative")
                .create(NativeAdService.class);
        LogHolder.LOGGER.i(TAG, "init start.");
        nativeAdService.setUserProtocolStatus(AppContextHolder.getContext(),
                jssdkConfig.isUserProtocolEnable());
        // A null init task is skipped, so the load goes ahead without waiting.
        Task<Void> initTask = nativeAdService.init(AppContextHolder.getContext());
        if (initTask != null) {
            try {
                // Blocks the calling thread for at most 3000 ms; a timeout or an interrupt lands
                // in the catch below.
                TaskUtils.await(initTask, WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                LogHolder.LOGGER.e(TAG, "await initTask exception.", e);
                // When the cause is an ImException, its code and message are forwarded unchanged;
                // any other failure, including one with no cause, is reported as code 1005 with
                // the exception's own message.
                if (e.getCause() instanceof ImException) {
                    ImException ex = (ImException) e.getCause();
                    listener.onException(new JsCallException(ex.getCode(), ex.getMessage()));
                } else {
                    listener.onException(new JsCallException(1005, e.getMessage()));
                }
                return;
            }
        }
        LogHolder.LOGGER.i(TAG, "init end.");
        NativeAdLoaderImpl nativeAdLoader = (NativeAdLoaderImpl) nativeAdService.getNativeAdLoader();
        // A missing loader ends the call with code 1005 rather than failing on a null dereference
        // further down.
        if (nativeAdLoader == null) {
            listener.onException(new JsCallException(1005,
                    "native ad loader init failed"));
            return;
        }
        // Only a personalize value of exactly 1 asks for personalised ads: 1 sets the
        // non-personalised flag to 0, while null, 0 or 2 all set it to 1.
        AdRequestOptions requestOptions =
                new AdRequestOptions.Builder()
                        .setNonPersonalizedAd(
                                PERSONALIZED_AD.equals(param.getPersonalize()) ? 0 : 1)
                        .build();
        AdSlot[] adSlots = new AdSlot[] {param.getAdSlot()};
        AdRequest nativeAdRequest =
                new AdRequest.AdRequestBuilder()
                        .setAdSlots(adSlots)
                        .setMediaPkgName(param.getMediaPkgName())
                        .setMediaVersion(param.getMediaVersion())
                        .setRequestOptions(requestOptions)
                        .setSource(SOURCE_JS)
                        .build();
        // Loading is asynchronous; the listener gets the AdSlotResult, or the failure wrapped in a
        // JsCallException, after doCall has returned.
        nativeAdLoader
                .loadAdSlotResult(AppContextHolder.getContext(), nativeAdRequest)
                .addOnSuccessListener(listener::onSuccess)
                .addOnFailureListener(e -> listener.onException(new JsCallException(e)));
    }

    @Override
    public String getName() {
        return "imad.native.request";
    }
}
