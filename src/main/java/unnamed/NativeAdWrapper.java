/*
 * Converts a MaterialResult for an ad request into a NativeAd by copying fields from its
 * MaterialMeta into a new NativeAdImpl, then pairs that ad with the material's unique ID. create
 * is the entry point, and the private build helpers each turn one part of the metadata (app info,
 * images, video, event tracking) into the form NativeAdImpl takes. Missing creative data leaves
 * the matching fields unset instead of failing.
 */
package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.impl.model.AdCreative;
import com.huawei.interactivemedia.commerce.ads.impl.model.MaterialMeta;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper {

    private static final String TAG = "ImAdvancedNativeAd";
    private String uniqueId;
    private NativeAd nativeAd;

    private NativeAdWrapper(String uniqueId, NativeAd nativeAd) {
        this.uniqueId = uniqueId;
        this.nativeAd = nativeAd;
    }

    /**
     * Returns null, after logging a warning, when the material or its metadata is null, so callers
     * must check the result before calling getNativeAd.
     */
    public static NativeAdWrapper create(Context context, MaterialResult material, String requestId) {
        if (material == null || material.getMeta() == null) {
            LogHolder.logger.w(TAG, "the metaData is null");
            return null;
        }

        MaterialMeta metaData = material.getMeta();
        NativeAdImpl nativeAdInfo = new NativeAdImpl();
        // String concatenation stores the ad flag in text form, whatever type getAdFlag returns.
        nativeAdInfo.setAdSign(metaData.getAdFlag() + "");

        if (metaData.getAppInfo() != null) {
            nativeAdInfo.setDescription(metaData.getAppInfo().getDescription());
        }

        ImAppInfo appInfo = buildAppInfo(context, metaData);
        nativeAdInfo.setAppInfo(appInfo);

        List<ImageData> postingInfoList = buildImageInfos(metaData);
        nativeAdInfo.setImageInfos(postingInfoList);

        // All creative-derived fields are skipped together when there is no creative; the image
        // and video helpers make the same check on their own.
        if (metaData.getAdCreative() != null) {
            nativeAdInfo.setContentId(metaData.getAdCreative().getId());
            nativeAdInfo.setIntentUri(metaData.getAdCreative().getAdDeepLink());
            nativeAdInfo.setTitle(metaData.getAdCreative().getTitle());
            nativeAdInfo.setLabel(metaData.getAdCreative().getDisplayLabel());
            nativeAdInfo.setCreativeType(metaData.getAdCreative().getCreativeType());
            nativeAdInfo.setSlogan(metaData.getAdCreative().getSlogan());
            nativeAdInfo.setAdWapUrl(metaData.getAdCreative().getAdWapUrl());
            nativeAdInfo.setSupplier(metaData.getAdCreative().getSupplier());
        }

        // The ad's unique ID comes from the metadata's ad ID, which is separate from the wrapper's
        // uniqueId taken from the material itself.
        nativeAdInfo.setUniqueId(metaData.getAdId());

        VideoInfo videoInfo = buildVideoInfo(metaData);
        nativeAdInfo.setVideoInfo(videoInfo);
        // The video flag is derived from whether buildVideoInfo produced anything, so it is false
        // whenever the creative or its video is missing.
        nativeAdInfo.setVideoAd(nativeAdInfo.getVideoInfo() != null);

        TrackEventInfo imEventTrack = buildEventTrack(metaData);
        nativeAdInfo.setImEventTrack(imEventTrack);
        nativeAdInfo.setImEventTracks(metaData.getEventTracks());
        nativeAdInfo.setDspSlotId(metaData.getDspSlotId());

        nativeAdInfo.setDspType(metaData.getDspType());
        nativeAdInfo.setInteractType(metaData.getInteractType());
        nativeAdInfo.setSlotId(metaData.getSlotId());
        nativeAdInfo.setGepCode(metaData.getGepCode());
        nativeAdInfo.setCreativeParam(metaData.getCreativeParam());

        // requestId
        nativeAdInfo.setRequestId(requestId);

        NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(material.getUniqueId(), nativeAdInfo);
        return nativeAdWrapper;
    }


    private static ImAppInfo buildAppInfo(Context context, MaterialMeta metaData) {
        return new AppInfoBean(context, metaData);
    }

    private static TrackEventInfo buildEventTrack(MaterialMeta metaData) {
        TrackEventInfo obj = metaData.getEventTrack();
        return obj;
    }

    /**
     * Always returns a list, empty when the creative or its image list is null, so setImageInfos
     * never receives null from here.
     */
    private static List<ImageData> buildImageInfos(MaterialMeta metaData) {
        List<ImageData> postingInfoList = new ArrayList<>();
        if (metaData.getAdCreative() != null && metaData.getAdCreative().getImages() != null) {
            for (AdCreative.ImageInfo imageInfo : metaData.getAdCreative().getImages()) {
                postingInfoList.add(new AdImageInfo(imageInfo));
            }
        }
        return postingInfoList;
    }

    private static VideoInfo buildVideoInfo(MaterialMeta metaData) {
        if (metaData.getAdCreative() != null && metaData.getAdCreative().getVideo() != null) {
            return new VideoInfoImpl(metaData.getAdCreative().getVideo());
        }
        return null;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
