/*
 * Loads native ads for the slots of an ad request and completes one shared resultSource per load.
 * loadAd creates the source and calls requestAds with setLoadException as the failure callback.
 * onResponse receives the server answer, turns any PPS payload into per-slot NativeAdImpl lists
 * (waiting at most 10 seconds), then hands slot infos to ApiAdLoader, whose callback adds ads to
 * the same map. It then completes resultSource with the slot mappings and ads, or with an error.
 * load and loadAdSlotResult wrap loadAd and reshape its result into a bare map or a single slot's
 * result.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;
import com.huawei.interactivemedia.commerce.ads.impl.model.AdItem;
import com.huawei.interactivemedia.commerce.ads.impl.model.MaterialMeta;
import com.huawei.interactivemedia.commerce.ads.impl.model.SlotAdInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.SlotMapping;
import com.huawei.interactivemedia.commerce.ads.impl.model.SlotMappingItem;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.QueryAdInfoResponse;
import com.huawei.openalliance.ad.inter.AdContentResponseParser;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * nativead loader interface implementation class.
 *
 */
public class NativeAdLoaderImpl extends AdLoader implements AdTaskLoader {
    private static final String TAG = "ImNativeAdLoaderImpl";

    /**
     * Replaced by every loadAd call made while no load is pending. onResponse and
     * setLoadException complete it.
     */
    private TaskCompletionSource<ImNativeAdResult> resultSource;

    /**
     * Packs the slot mappings and the ads keyed by slot ID into the object that completes
     * resultSource.
     */
    private ImNativeAdResult createResult(List<SlotMapping> allSlotMappings, Map<String, List<NativeAd>> iImNativeAds) {
        ImNativeAdResult adResult = new ImNativeAdResult();
        adResult.setiImNativeAds(iImNativeAds);
        adResult.setSlotMappings(allSlotMappings);
        return adResult;
    }

    /**
     * Flattens every material of every slot into a MaterialResult carrying the slot ID and the DSP
     * type looked up by ad ID. Null slots and slots with no materials are skipped. For example,
     * slot s1 with materials a1 and a2, whose sorted items list only a1 with type 2, yields (s1,
     * a1, 2) and (s1, a2, -1), because -1 marks a material with no matching item.
     */
    private List<MaterialResult> convertToAds(@NonNull List<SlotAdInfo> slotAdInfos) {
        List<MaterialResult> ads = new ArrayList<>();
        for (SlotAdInfo slotInfo : slotAdInfos) {
            if (slotInfo == null || CollectionUtils.isEmpty(slotInfo.getAdInfos())) {
                continue;
            }
            Map<String, Integer> dspTypeMap = buildDspTypeMap(slotInfo.getSortedAdItems());
            for (MaterialMeta materialMeta : slotInfo.getAdInfos()) {
                if (materialMeta != null) {
                    Integer dspType = dspTypeMap.get(materialMeta.getAdId());
                    ads.add(new MaterialResult(slotInfo.getSlotId(), materialMeta, dspType != null ? dspType : -1));
                }
            }
        }
        return ads;
    }

    /**
     * Maps item ID to DSP type and skips null items. A null or empty list gives an empty map, and
     * when two items share an ID the later one wins.
     */
    private Map<String, Integer> buildDspTypeMap(List<AdItem> adItems) {
        Map<String, Integer> dspTypeMap = new HashMap<>();
        if (CollectionUtils.isEmpty(adItems)) {
            return dspTypeMap;
        }
        for (AdItem adItem : adItems) {
            if (adItem != null) {
                dspTypeMap.put(adItem.getId(), adItem.getDspType());
            }
        }
        return dspTypeMap;
    }

    /**
     * Completes the source with only the ad map and drops the slot mappings.
     */
    private static void applyResult(TaskCompletionSource taskCompletionSource, ImNativeAdResult imNativeAdResult) {
        taskCompletionSource.setResult(imNativeAdResult.getiImNativeAds());
    }

    /**
     * A null exception leaves resultSource unchanged.
     */
    private void setLoadException(ImException e) {
        if (e != null) {
            resultSource.setException(e);
        }
    }

    /**
     * Takes only the first slot of the request, so the request must have at least one slot. The
     * ads are that slot's list from the map. The mapping items are copied from the first mapping
     * with the same slot ID; when the result has no mappings at all the list is not set, and when
     * no mapping matches an empty list is set.
     */
    private static void applySlotResult(AdRequest adRequest, TaskCompletionSource taskCompletionSource, ImNativeAdResult imNativeAdResult) {
        AdSlotResult adSlotResult = new AdSlotResult();

        Map<String, List<NativeAd>> iImNativeAds = imNativeAdResult.getiImNativeAds();
        String slotId = adRequest.getAdSlots()[0].getSlotId();
        if (!CollectionUtils.isEmptyMap(iImNativeAds)) {
            adSlotResult.setImNativeAds(iImNativeAds.get(slotId));
        }

        List<SlotMappingItem> slotMappingItems = new ArrayList<>();
        List<SlotMapping> slotMappings = imNativeAdResult.getSlotMappings();
        if (!CollectionUtils.isEmpty(slotMappings)) {
            for (SlotMapping slotMapping : slotMappings) {
                if (slotId.equals(slotMapping.getSlotId())) {
                    slotMappingItems.addAll(slotMapping.getSlots());
                    break;
                }
            }
            adSlotResult.setSlotMappings(slotMappingItems);
        }

        taskCompletionSource.setResult(adSlotResult);
    }

    /**
     * A null response only logs. Wrappers delivered through the callback are appended to
     * nativeAdHashMap under each wrapper's unique ID, and load failures are only logged.
     */
    private void loadApiNativeAds(Context context, QueryAdInfoResponse response,
        Map<String, List<NativeAd>> nativeAdHashMap) {
        if (response == null) {
            Logger.d(TAG, "parseApiNativeAd response is null");
            return;
        }

        // 加载API原生广告
        ApiAdLoader.getInstance().loadAds(context, convertToAds(response.getDatas()), response.getRequestId(),
            new ApiAdLoader.LoadCallback() {
                @Override
                public void onFail(int errorCode, String msg) {
                    Logger.d(TAG, "api ad load error, errorCode:" + errorCode + ", errorMsg:"
                        + msg);
                }

                @Override
                public void onFinish(@NonNull List<NativeAdWrapper> nativeAdWrappers) {
                    // 拼装结果
                    if (CollectionUtils.isEmpty(nativeAdWrappers)) {
                        return;
                    }
                    for (NativeAdWrapper nativeAdWrapper : nativeAdWrappers) {
                        if (nativeAdWrapper == null) {
                            continue;
                        }
                        String slotId = nativeAdWrapper.getUniqueId();
                        List<NativeAd> nativeAdInfos = new ArrayList<>();
                        // Reuses the list already stored for this ID, so API ads are added after
                        // any PPS ads onResponse put there earlier. Otherwise it registers the new
                        // list before filling it.
                        if (nativeAdHashMap.containsKey(slotId)) {
                            nativeAdInfos = nativeAdHashMap.get(slotId);
                        } else {
                            nativeAdHashMap.put(slotId, nativeAdInfos);
                        }
                        nativeAdInfos.add(nativeAdWrapper.getNativeAd());
                    }
                }
            });
    }

    /**
     * The returned task is completed only in onAdsLoaded with a non-empty map. On onAdFailed or an
     * empty map it is never completed, and onResponse waits on it with a 10-second limit.
     */
    private Task<Map<String, List<NativeAd>>> loadPpsNativeAds(Context context,
        String ppsAdData,
        List<SlotAdInfo> slotInfoList,
        String requestId) {
        final TaskCompletionSource<Map<String, List<NativeAd>>> taskCompletionSource = new TaskCompletionSource<>();

        new AdContentResponseParser.Builder(context)
            .enableDirectCacheVideo(true)
            .enableDirectReturnVideoAd(true)
            .setNativeAdListener(new NativeAdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    Logger.d(TAG, "pps ad load error, pps ErrorCode: " + errorCode);
                }

                @Override
                public void onAdsLoaded(Map<String, List<INativeAd>> ppsNativeAd) {
                    if (CollectionUtils.isEmptyMap(ppsNativeAd)) {
                        return;
                    }
                    Map<String, List<NativeAd>> adSlotIdMap = new HashMap<>();

                    // Walks the slots in order, and within each slot its sorted items. Only items
                    // of DSP type 0 are used. Each matching PPS list is removed from the parser's
                    // map by the item's associated slot ID, so any list is used at most once, even
                    // when several items name the same slot.
                    if (slotInfoList != null) {
                        for (SlotAdInfo slotInfo : slotInfoList) {
                            List<AdItem> sortedItems = slotInfo.getSortedAdItems();
                            if (CollectionUtils.isEmpty(sortedItems)) {
                                LogHolder.LOG.i(TAG, "sorted ad item is null");
                                continue;
                            }
                            List<NativeAd> ads = new ArrayList<>();
                            for (AdItem adItem : sortedItems) {
                                // dsp type 0 marks a PPS ad
                                if (adItem.getDspType() != 0) {
                                    LogHolder.LOG.i(TAG, "no pps ad , next");
                                    continue;
                                }
                                // 消耗广告数据
                                List<INativeAd> nativeAds = ppsNativeAd.remove(adItem.getAssociatedSlotId());
                                if (CollectionUtils.isEmpty(nativeAds)) {
                                    continue;
                                }
                                for (INativeAd nativeAdInfo : nativeAds) {
                                    // Each ad is tied to the outer slot's ID with DSP type 0 and
                                    // tagged with the request ID.
                                    NativeAdImpl iImNativeAd = new NativeAdImpl(nativeAdInfo,
                                        slotInfo.getSlotId(),
                                        0);
                                    iImNativeAd.setRequestId(requestId);
                                    ads.add(iImNativeAd);
                                }
                            }
                            // A slot whose items matched no PPS ads still gets an empty list.
                            // Slots with no sorted items get no entry at all.
                            adSlotIdMap.put(slotInfo.getSlotId(), ads);
                        }
                    }
                    taskCompletionSource.setResult(adSlotIdMap);
                }
            })
            .build().processAdResponse(ppsAdData);

        return taskCompletionSource.getTask();
    }

    /**
     * A null response returns without completing resultSource. A response with neither slot infos
     * nor mappings fails with code 3. PPS results are merged first and API ads are appended to the
     * same map afterwards.
     */
    @Override
    public void onResponse(QueryAdInfoResponse response, Context context) {
        // 解析normal广告数据
        if (response == null) {
            Logger.d(TAG, "parseAd response is null");
            return;
        }
        List<SlotAdInfo> slotInfoList = response.getDatas();
        List<SlotMapping> slotMappings = response.getSlotMappings();
        if (CollectionUtils.isEmpty(slotInfoList) && CollectionUtils.isEmpty(slotMappings)) {
            resultSource.setException(new ImException("slotAdInfo list and slotMappings is empty!",
                3));
            return;
        }
        Map<String, List<NativeAd>> imNativeAds = new HashMap<>();
        if (!TextUtils.isEmpty(response.getPpsAdData())) {
            Logger.info(TAG, "has pps native ad");
            try {
                Task<Map<String, List<NativeAd>>> task = loadPpsNativeAds(context,
                    response.getPpsAdData(),
                    slotInfoList,
                    response.getRequestId());
                // Any failure, including the wait running out, is caught and logged, so API ads
                // are still loaded after a failed PPS parse.
                Map<String, List<NativeAd>> ppsAd = TaskUtils.await(task, 10L, TimeUnit.SECONDS);
                imNativeAds.putAll(ppsAd);
            } catch (Exception exception) {
                Logger.e(TAG, " pps native ad parse error", exception);
            }
        }
        if (!CollectionUtils.isEmpty(slotInfoList)) {
            loadApiNativeAds(context, response, imNativeAds);
        }
        // Mappings alone are enough for success; the load fails with code 3 only when there are no
        // ads and no mappings.
        if (CollectionUtils.isEmptyMap(imNativeAds) && CollectionUtils.isEmpty(slotMappings)) {
            resultSource.setException(new ImException("no native ad!", 3));
        } else {
            resultSource.setResult(createResult(slotMappings, imNativeAds));
        }
    }

    /**
     * Passes on only the ad map from loadAd and forwards its failure unchanged.
     */
    @Deprecated
    @Override
    public Task<Map<String, List<NativeAd>>> load(Context context, AdRequest adParam) {
        Task<ImNativeAdResult> task = loadAd(context, adParam);
        final TaskCompletionSource<Map<String, List<NativeAd>>> taskCompletionSource = new TaskCompletionSource<>();
        task.addOnSuccessListener(result -> applyResult(taskCompletionSource, result))
            .addOnFailureListener(taskCompletionSource::setException);
        return taskCompletionSource.getTask();
    }

    @Override
    public Task<ImNativeAdResult> loadAd(Context context, AdRequest adParam) {
        // A load still pending keeps this loader's source, so an overlapping call runs on a loader of
        // its own.
        if (resultSource != null && !resultSource.getTask().isComplete()) {
            return new NativeAdLoaderImpl().loadAd(context, adParam);
        }
        // A null request fails at once with code 1, without calling requestAds.
        resultSource = new TaskCompletionSource<>();
        if (adParam == null) {
            resultSource.setException(
                new ImException("ad params is null!", 1));
            return resultSource.getTask();
        }
        requestAds(context, adParam, adParam.getAdSlots(), this::setLoadException);

        return resultSource.getTask();
    }

    /**
     * Narrows the loadAd result to the first requested slot through applySlotResult and forwards
     * failures unchanged.
     */
    public Task<AdSlotResult> loadAdSlotResult(Context context, AdRequest adRequest) {
        Task<ImNativeAdResult> task = loadAd(context, adRequest);

        final TaskCompletionSource<AdSlotResult> taskCompletionSource = new TaskCompletionSource<>();

        task.addOnSuccessListener(result -> applySlotResult(adRequest, taskCompletionSource, result))
            .addOnFailureListener(taskCompletionSource::setException);

        return taskCompletionSource.getTask();
    }
}
