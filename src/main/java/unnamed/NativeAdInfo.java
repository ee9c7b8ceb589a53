package unnamed;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;

/**
 * Holder for one native ad's display fields plus the INativeAd it came from.
 * <p>
 * The compliance views reuse it for the app info of an ad; the app setters below store into the
 * display fields: version name in adId, developer name in title, package name in videoUrl, privacy
 * URL in description, permission URL in imageUrl, download params in iconUrl and interact type in
 * adType.
 */
public class NativeAdInfo {
    private String title;
    private String iconUrl;
    /**
     * -1 means no ad type has been set.
     */
    private int adType = -1;
    private String videoUrl;
    private String imageUrl;
    private String adId;
    private INativeAd mNativeAd;

    private String description;
    private String sourceTag;
    private String referrer;


    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Delegates to the stored INativeAd, so setNativeAd must be called before this.
     */
    public AppInfo getAppInfo() {
        return mNativeAd.getAppInfo();
    }

    public INativeAd getNativeAd() {
        return mNativeAd;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getAdId() {
        return adId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.mNativeAd = nativeAd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setVersionName(String versionName) {
        this.adId = versionName;
    }

    public void setDeveloperName(String developerName) {
        this.title = developerName;
    }

    public void setPackageName(String packageName) {
        this.videoUrl = packageName;
    }

    public void setPrivacyInfoUrl(String privacyInfoUrl) {
        this.description = privacyInfoUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.imageUrl = permissionUrl;
    }

    public void setDownloadParams(String downloadParams) {
        this.iconUrl = downloadParams;
    }

    public void setInteractType(int interactType) {
        this.adType = interactType;
    }
}
