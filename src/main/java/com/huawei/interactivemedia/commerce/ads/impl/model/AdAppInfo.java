package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.aw4;

/**
 * Describes one advertised app. The primitive fields (size, packageType, appServiceType) read as 0
 * when never set; the rest read as null.
 */
public class AdAppInfo {
    @aw4("stars")
    private String stars;
    @aw4("sizeDesc")
    private String sizeDesc;
    /**
     * size is a long while sizeDesc is a separate free-text string. Keep the two in step when
     * setting them.
     */
    @aw4("size")
    private long size;
    @aw4("secCategory")
    private String secCategory;
    @aw4("releaseDate")
    private String releaseDate;
    @aw4("referrer")
    private String referrer;
    /**
     * versionCode is held as a String, not a number, so compare it as text or parse it first.
     */
    @aw4("versionCode")
    private String versionCode;
    @aw4("versionName")
    private String versionName;
    @aw4("packageType")
    private int packageType;
    @aw4("packageName")
    private String packageName;
    @aw4("downloads")
    private String downloads;
    @aw4("openUrl")
    private String openUrl;
    /**
     * The setter stores the given DownloadParam reference, so later changes to that object show
     * through this getter.
     */
    @aw4("downloadParam")
    private DownloadParam downloadParam;
    @aw4("downloadLink")
    private String downloadLink;
    @aw4("downloadDesc")
    private String downloadDesc;
    @aw4("developerName")
    private String developerName;
    @aw4("thirdCategory")
    private String thirdCategory;
    @aw4("description")
    private String description;
    @aw4("icon")
    private String icon;
    @aw4("clickDeepLink")
    private String clickDeepLink;
    @aw4("clickWapUrl")
    private String clickWapUrl;
    @aw4("appServiceType")
    private int appServiceType;
    @aw4("appName")
    private String appName;
    @aw4("appId")
    private String appId;
    @aw4("adWapUrl")
    private String adWapUrl;
    /**
     * adDeepLink and adWapUrl also exist on AdCreative, and nothing here links the two copies.
     */
    @aw4("adDeepLink")
    private String adDeepLink;
    @aw4("memo")
    private String memo;
    private String privacyInfoUrl;
    private String permissionUrl;

    public String getStars() {
        return stars;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public long getSize() {
        return size;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public DownloadParam getDownloadParam() {
        return downloadParam;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getClickDeepLink() {
        return clickDeepLink;
    }

    public String getClickWapUrl() {
        return clickWapUrl;
    }

    public int getAppServiceType() {
        return appServiceType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdWapUrl() {
        return adWapUrl;
    }

    public String getAdDeepLink() {
        return adDeepLink;
    }

    public String getMemo() {
        return memo;
    }

    public String getPrivacyInfoUrl() {
        return privacyInfoUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSecCategory(String secCategory) {
        this.secCategory = secCategory;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setDownloadParam(DownloadParam downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    public void setClickWapUrl(String clickWapUrl) {
        this.clickWapUrl = clickWapUrl;
    }

    public void setAppServiceType(int appServiceType) {
        this.appServiceType = appServiceType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    public void setAdDeepLink(String adDeepLink) {
        this.adDeepLink = adDeepLink;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPrivacyInfoUrl(String privacyInfoUrl) {
        this.privacyInfoUrl = privacyInfoUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }
}
