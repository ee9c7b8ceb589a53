package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.impl.model.AdAppInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.MaterialMeta;
import com.huawei.openalliance.ad.inter.data.AppInfo;

/**
 * Mutable app description filled either from an AppInfo or from ad material metadata. Fields the
 * chosen source does not supply stay null, or 0 for fileSize and packageType, so every getter may
 * return these defaults.
 */
public class AppInfoBean implements ImAppInfo {

    private String appId;

    private String appName;

    private String packageName;

    private String versionName;

    private String iconUrl;

    private String downloadUrl;

    /**
     * Size as given by the source; 0 when never set.
     */
    private long fileSize;

    private String intentUri;

    private String uniqueId;

    private String appDesc;

    private DownloadParam downloadParam;

    private String adDeepLink;

    private String adWapUrl;

    private String clickDeepLink;

    private String clickWapUrl;

    private String privacyInfoUrl;

    private String permissionUrl;

    private String developerName;

    /**
     * Held as a string, since both sources and the setter supply a string.
     */
    private String versionCode;

    /**
     * Only the material constructor or the setter assigns this; otherwise it stays 0.
     */
    private int packageType;

    private String referrer;

    /**
     * Leaves all fields at their defaults so they can be filled through the setters.
     */
    public AppInfoBean() {}

    /**
     * A null info leaves every field at its default. Only eleven fields are copied. appId, the
     * deep links and wap urls, the privacy and permission urls, downloadParam, referrer and
     * packageType are not set here.
     */
    public AppInfoBean(AppInfo info) {
        if (info != null) {
            setAppName(info.getAppName());
            setPackageName(info.getPackageName());
            setVersionName(info.getVersionName());
            setVersionCode(info.getVersionCode());
            setIconUrl(info.getIconUrl());
            setDownloadUrl(info.getSafeDownloadUrl());
            setFileSize(info.getFileSize());
            setIntentUri(info.getIntentUri());
            setUniqueId(info.getUniqueId());
            setAppDesc(info.getAppDesc());
            setDeveloperName(info.getDeveloperName());
        }
    }

    /**
     * The context argument is not read. A null materialdata leaves all fields at their defaults,
     * and a null app info still keeps the unique id.
     */
    public AppInfoBean(Context context, MaterialMeta materialdata) {
        if (materialdata != null) {
            // The unique id is the ad id. It is set before the app info check, so it survives a
            // missing app info.
            setUniqueId(materialdata.getAdId());
            AdAppInfo appInfo = materialdata.getAppInfo();
            if (appInfo != null) {
                setAppName(appInfo.getAppName());
                setPackageName(appInfo.getPackageName());
                setVersionName(appInfo.getVersionName());
                setVersionCode(appInfo.getVersionCode());
                setIconUrl(appInfo.getIcon());
                setDownloadUrl(appInfo.getDownloadLink());
                setFileSize(appInfo.getSize());
                // intentUri and adDeepLink are both filled from getAdDeepLink, so on this path
                // they hold the same value.
                setIntentUri(appInfo.getAdDeepLink());
                setAppDesc(appInfo.getDescription());
                setDeveloperName(appInfo.getDeveloperName());
                // Without a source download param the field stays null. Otherwise a new
                // DownloadParam is built from its detail id, partner id and gep info instead of
                // sharing the source object.
                if (appInfo.getDownloadParam() != null) {
                    setDownloadParam(new DownloadParam(appInfo.getDownloadParam().getDetailId(), appInfo.getDownloadParam().getPartnerId(), appInfo.getDownloadParam().getGepInfo()));
                }
                setReferrer(appInfo.getReferrer());
                setAppId(appInfo.getAppId());
                setAdWapUrl(appInfo.getAdWapUrl());
                setAdDeepLink(appInfo.getAdDeepLink());
                setClickWapUrl(appInfo.getClickWapUrl());
                setClickDeepLink(appInfo.getClickDeepLink());
                setPrivacyInfoUrl(appInfo.getPrivacyInfoUrl());
                setPermissionUrl(appInfo.getPermissionUrl());
                setPackageType(appInfo.getPackageType());
            }
        }
    }

    /**
     * Get the app info's DeepLink .
     *
     * @return the app info's DeepLink in string type.
     */
    @Override
    public String getAdDeepLink() {
        // Null when built from an AppInfo. Only the material constructor or the setter fills it.
        return adDeepLink;
    }

    /**
     * Get the app info's wap url .
     *
     * @return the app info's wap url in string type.
     */
    @Override
    public String getAdWapUrl() {
        return adWapUrl;
    }

    /**
     * Get the app description.
     *
     * @return the app description in string type.
     */
    @Override
    public String getAppDesc() {
        return appDesc;
    }

    /**
     * Get the app id.
     *
     * @return the app id in string type.
     */
    @Override
    public String getAppId() {
        // Never set by the AppInfo constructor, so on that path it is null unless set later.
        return appId;
    }

    /**
     * Get the app name.
     *
     * @return the app name in string type.
     */
    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Get DeepLink of the app info.
     *
     * @return the DeepLink of the app info in string type.
     */
    @Override
    public String getClickDeepLink() {
        return clickDeepLink;
    }

    /**
     * Get wap click url of the app info.
     *
     * @return the wap click url of the app info in string type.
     */
    @Override
    public String getClickWapUrl() {
        return clickWapUrl;
    }

    /**
     * Get the developerName of the app .
     *
     * @return the developerName of the app in string type.
     */
    @Override
    public String getDeveloperName() {
        return developerName;
    }

    /**
     * Get the downloadParam info.
     *
     * @return the DownloadParam type parameter.
     */
    @Override
    public DownloadParam getDownloadParam() {
        // Null when built from an AppInfo, or when the material had no download param.
        return downloadParam;
    }

    /**
     * Get the download url of the app.
     *
     * @return the download url of the app in string type.
     */
    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Get the file size of the app.
     *
     * @return the file size of the app in long type.
     */
    @Override
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Get the icon url of the app.
     *
     * @return the icon url of the app in string type.
     */
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Get the intent uri of the app.
     *
     * @return the intent uri of the app in string type.
     */
    @Override
    public String getIntentUri() {
        // From the material constructor this equals getAdDeepLink.
        return intentUri;
    }

    /**
     * Get the package name of the app.
     *
     * @return the package name of the app in string type.
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * Get the package type of the app.
     *
     * @return the package type of the app in integer type.
     */
    @Override
    public int getPackageType() {
        return packageType;
    }

    /**
     * Get the permission url of the app.
     *
     * @return the permission url of the app in string type.
     */
    @Override
    public String getPermissionUrl() {
        return permissionUrl;
    }

    /**
     * Get the privacyInfoUrl of the app.
     *
     * @return the privacyInfoUrl of the app in string type.
     */
    @Override
    public String getPrivacyInfoUrl() {
        return privacyInfoUrl;
    }

    /**
     * Get the referrer of the app.
     *
     * @return the referrer of the app in string type.
     */
    @Override
    public String getReferrer() {
        return referrer;
    }

    /**
     * Get the unique id of the app.
     *
     * @return the unique id of the app in string type.
     */
    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Get the version code of the app.
     *
     * @return the version code of the app in string type.
     */
    @Override
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Get the version name of the app.
     *
     * @return the version name of the app in string type.
     */
    @Override
    public String getVersionName() {
        return versionName;
    }

    /**
     * Set version name of the app.
     *
     * @param versionName the version name of the app is string type.
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Set the version code of the app.
     *
     * @param versionCode the version code of the app in string type.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Set the unique id of the app.
     *
     * @param uniqueId the unique id of the app in string type.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Set the referrer of the app.
     *
     * @param referrer the referrer of the app in string type.
     */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Set permission url of the app.
     *
     * @param permissionUrl the permission url of the app in string type.
     */
    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    /**
     * Set the privacy info url of the app.
     *
     * @param privacyInfoUrl the privacy info url of the app in string type.
     */
    public void setPrivacyInfoUrl(String privacyInfoUrl) {
        this.privacyInfoUrl = privacyInfoUrl;
    }

    /**
     * Set the package type of the app.
     *
     * @param packageType the package type of the app in integer type.
     */
    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    /**
     * Set the package name of the app.
     *
     * @param packageName the package name of the app in string type.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Set the intent uri of the app.
     *
     * @param intentUri the intent uri of the app in string type.
     */
    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    /**
     * Set the icon url of the app
     *
     * @param iconUrl the icon url of the app in string type.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Set the file size of the app.
     *
     * @param fileSize the file size of the app in long type.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Set downloadParams info.
     *
     * @param downloadParam object containing the downloadParam info.
     */
    public void setDownloadParam(DownloadParam downloadParam) {
        // Stores the given object as is, and null clears it.
        this.downloadParam = downloadParam;
    }

    /**
     * Set the download url of the app.
     *
     * @param downloadUrl the download url of the app in string type.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Set the developer name of the app.
     *
     * @param developerName the developer name of the app in string type.
     */
    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    /**
     * Set the click wap url of the app.
     *
     * @param clickWapUrl the click wap url of the app in string type.
     */
    public void setClickWapUrl(String clickWapUrl) {
        this.clickWapUrl = clickWapUrl;
    }

    /**
     * Set the click deepLink of the app.
     *
     * @param clickDeepLink the click deepLink of the app in string type.
     */
    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    /**
     * Set the ad deepLink of the app.
     *
     * @param adDeepLink the ad deepLink of the app in string type.
     */
    public void setAdDeepLink(String adDeepLink) {
        this.adDeepLink = adDeepLink;
    }

    /**
     * Set the ad wap url of the app.
     *
     * @param adWapUrl the ad wap url of the app in string type.
     */
    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    /**
     * Set the app desc of the app.
     *
     * @param appDesc the app desc of the app in string type.
     */
    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    /**
     * Set the app name of the app.
     *
     * @param appName the app name of the app in string type.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Set the app id of the app.
     *
     * @param appId the app id of the app in string type.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
