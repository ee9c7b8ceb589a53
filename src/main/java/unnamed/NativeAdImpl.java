/*
 * Ad model that wraps an SDK INativeAd, copying most of its display and state fields into plain
 * fields at construction. It can also be filled entirely through setters after the no-argument
 * constructor. Getters return only the stored fields, so later changes to the wrapped ad do not
 * show through them. The one live call is isValid, which asks the wrapped ad only when dspType is
 * 0. Setting the interact type also derives a unified interact type.
 */
package unnamed;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl implements NativeAd {
    private static final String PPS_PREFIX = "PPS_";
    /**
     * May be null. The constructor checks for null before reading it, and isValid treats null as
     * valid.
     */
    private INativeAd nativeAd;

    private String requestId;

    private String slotId;

    /**
     * 0 marks an ad whose validity check is handed to the wrapped ad in isValid. The no-argument
     * constructor uses -1.
     */
    private int dspType;

    private int interactType;

    /**
     * Derived from interactType by setInteractType, or set directly.
     */
    private int uniInteractType;

    private String slogan;

    private String intentUri;

    private String adSign;

    private String uniqueId;

    private String contentId;

    private boolean isValid;

    private boolean isClicked;

    private String title;
    private String description;
    private String label;
    private String creativeType;
    private List<ImageData> imImageInfos;
    private VideoInfo imVideoInfo;
    private ImAppInfo imAppInfo;
    private TrackEventInfo imEventTrack;
    private List<TrackEventInfo> imEventTracks;

    private String gepCode;
    private String dspSlotId;
    private String supplier;
    private String adWapUrl;

    private boolean isExpired;

    private boolean isVideoAd;
    private String creativeParam;

    public NativeAdImpl(INativeAd nativeAd, String slotId, int dspType) {
        this.nativeAd = nativeAd;
        this.slotId = slotId;
        this.dspType = dspType;
        // Without a wrapped ad, only the slot id and dsp type are set and every other field keeps
        // its default.
        if (nativeAd != null) {
            isExpired = nativeAd.isExpired();
            title = nativeAd.getTitle();
            label = nativeAd.getLabel();
            description = nativeAd.getDescription();
            // Always a non-null list here, even when the SDK returns no images.
            imImageInfos = toIImImageInfo(nativeAd.getImageInfos());

            // These wrapper objects are created whatever the SDK returns, so both fields are
            // non-null after this branch.
            imVideoInfo = new VideoInfoImpl(nativeAd.getVideoInfo());
            imAppInfo = new AppInfoBean(nativeAd.getAppInfo());
            intentUri = nativeAd.getIntentUri();

            isVideoAd = nativeAd.isVideoAd();
            isClicked = nativeAd.isClicked();
            adSign = nativeAd.getAdSign();
            uniqueId = nativeAd.getUniqueId();
            contentId = nativeAd.getContentId();
            // For example, an SDK creative type of 3 becomes "PPS_3". setCreativeType stores its
            // value without any prefix.
            creativeType = PPS_PREFIX + nativeAd.getCreativeType();
        }
    }

    private List<ImageData> toIImImageInfo(List<ImageInfo> imageInfos) {
        List<ImageData> iImImageInfos = new ArrayList<ImageData>();
        // Null or empty input gives an empty list and null entries are dropped, so the result is
        // never null and each item wraps a real ImageInfo.
        if (imageInfos != null && imageInfos.size() > 0) {
            for (ImageInfo imageInfo : imageInfos) {
                if (imageInfo != null) {
                    iImImageInfos.add(new AdImageInfo(imageInfo));
                }
            }
        }

        return iImImageInfos;
    }

    public NativeAdImpl() {
        // With dspType -1 and no wrapped ad, isValid returns true.
        dspType = -1;
    }

    @Override
    public String getAdSign() {
        return adSign;
    }

    @Override
    public String getAdWapUrl() {
        return adWapUrl;
    }

    @Override
    public ImAppInfo getAppInfo() {
        return imAppInfo;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    public String getCreativeParam() {
        return creativeParam;
    }

    @Override
    public String getCreativeType() {
        return creativeType;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getDspSlotId() {
        return dspSlotId;
    }

    @Override
    public int getDspType() {
        return dspType;
    }

    @Override
    public String getGepCode() {
        return gepCode;
    }

    @Override
    public TrackEventInfo getImEventTrack() {
        return imEventTrack;
    }

    @Override
    public List<TrackEventInfo> getImEventTracks() {
        return imEventTracks;
    }

    @Override
    public List<ImageData> getImageInfos() {
        return imImageInfos;
    }

    @Override
    public String getIntentUri() {
        return intentUri;
    }

    @Override
    public int getInteractType() {
        return interactType;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public INativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getSlogan() {
        return slogan;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public String getSupplier() {
        return supplier;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getUniInteractType() {
        return uniInteractType;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public VideoInfo getVideoInfo() {
        return imVideoInfo;
    }

    @Override
    public boolean isClicked() {
        return isClicked;
    }

    @Override
    public boolean isExpired() {
        return isExpired;
    }

    @Override
    public boolean isValid(Context context) {
        // Only dsp type 0 with a wrapped ad is checked against the SDK. Every other combination,
        // including an object from the no-argument constructor, reports valid.
        if (this.nativeAd == null || this.dspType != 0) {
            return true;
        }
        return nativeAd.isValid(context);
    }

    @Override
    public boolean isVideoAd() {
        return isVideoAd;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    public void setAppInfo(ImAppInfo appInfo) {
        this.imAppInfo = appInfo;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCreativeParam(String creativeParam) {
        this.creativeParam = creativeParam;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDspSlotId(String dspSlotId) {
        this.dspSlotId = dspSlotId;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setGepCode(String gepCode) {
        this.gepCode = gepCode;
    }

    public void setImEventTrack(TrackEventInfo imEventTrack) {
        this.imEventTrack = imEventTrack;
    }

    public void setImEventTracks(List<TrackEventInfo> imEventTracks) {
        this.imEventTracks = imEventTracks;
    }

    /**
     * Stores the list as given, so unlike the constructor this can leave the field null.
     */
    public void setImageInfos(List<ImageData> iImImageInfos) {
        this.imImageInfos = iImImageInfos;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
        // Maps raw codes to unified codes: 1 to 1, both 2 and 3 to 2, 4 to 3 and 5 to 4. For
        // example, setInteractType(3) sets uniInteractType to 2.
        switch (interactType) {
        case 1: {
            setUniInteractType(1);
            break;
        }
        case 2:
        case 3: {
            setUniInteractType(2);
            break;
        }
        case 4: {
            setUniInteractType(3);
            break;
        }
        case 5: {
            setUniInteractType(4);
            break;
        }
        // Any other code keeps the previous unified type instead of resetting it.
        default:
            break;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A direct call overrides the derived value until setInteractType is next called with a mapped
     * code.
     */
    public void setUniInteractType(int uniInteractType) {
        this.uniInteractType = uniInteractType;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public void setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.imVideoInfo = videoInfo;
    }
}
