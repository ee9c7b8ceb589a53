package unnamed;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

/**
 * A native ad as the commerce SDK hands it to the host: its texts, images, video, app and the
 * tracking info, whichever ad platform (dsp) filled it.
 */
public interface NativeAd {
    String getAdSign();

    String getAdWapUrl();

    ImAppInfo getAppInfo();

    String getContentId();

    String getCreativeParam();

    String getCreativeType();

    String getDescription();

    String getDspSlotId();

    /**
     * 0 for an ad filled by the ad service itself, other values for API ads, -1 when unknown.
     */
    int getDspType();

    String getGepCode();

    TrackEventInfo getImEventTrack();

    List<TrackEventInfo> getImEventTracks();

    List<ImageData> getImageInfos();

    String getIntentUri();

    int getInteractType();

    String getLabel();

    /**
     * The ad service's own ad behind this one, or null for API ads.
     */
    INativeAd getNativeAd();

    String getRequestId();

    String getSlogan();

    String getSlotId();

    String getSupplier();

    String getTitle();

    int getUniInteractType();

    String getUniqueId();

    VideoInfo getVideoInfo();

    boolean isClicked();

    boolean isExpired();

    boolean isValid(Context context);

    boolean isVideoAd();
}
