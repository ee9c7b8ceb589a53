/*
 * Holds one app record read from or written to JSON by Gson, where each annotated field takes the
 * value under its @SerializedName key. Every accessor only reads or writes its own field, with no
 * checks or conversion. Keys absent from the input leave fields at Java defaults: object and
 * String fields stay null, and size, packageType and appServiceType stay 0. The only nested object
 * is downloadParam, which Gson builds as a DownloadParam.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import com.google.gson.annotations.SerializedName;

public class AdAppInfo {
    /**
     * Values such as stars and downloads are held as text. Gson's String reading also accepts a
     * JSON number, so "stars": 4.5 arrives as the string "4.5", and any numeric use needs a parse
     * by the caller.
     */
    @SerializedName("stars")
    private String stars;
    @SerializedName("sizeDesc")
    private String sizeDesc;
    /**
     * size is a long, so values above the int limit of 2147483647 still parse. VideoInfo.size in
     * AdCreative is an int and has no such range.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("secCategory")
    private String secCategory;
    @SerializedName("releaseDate")
    private String releaseDate;
    @SerializedName("referrer")
    private String referrer;
    /**
     * versionCode is held as a String, so ordering it numerically needs a parse by the caller.
     * Compared as text, "10" sorts before "9".
     */
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("versionName")
    private String versionName;
    /**
     * packageType and appServiceType are primitives, so a missing key and an explicit 0 read the
     * same. The code gives no meaning to particular values.
     */
    @SerializedName("packageType")
    private int packageType;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("downloads")
    private String downloads;
    @SerializedName("openUrl")
    private String openUrl;
    /**
     * Left null when the JSON has no downloadParam object, and getDownloadParam returns that null
     * as is, so callers check before use.
     */
    @SerializedName("downloadParam")
    private DownloadParam downloadParam;
    @SerializedName("downloadLink")
    private String downloadLink;
    @SerializedName("downloadDesc")
    private String downloadDesc;
    @SerializedName("developerName")
    private String developerName;
    @SerializedName("thirdCategory")
    private String thirdCategory;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("clickDeepLink")
    private String clickDeepLink;
    @SerializedName("clickWapUrl")
    private String clickWapUrl;
    @SerializedName("appServiceType")
    private int appServiceType;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appId")
    private String appId;
    /**
     * adWapUrl and adDeepLink use the same JSON keys as the fields of the same name in AdCreative.
     * Each class reads them independently from its own JSON object.
     */
    @SerializedName("adWapUrl")
    private String adWapUrl;
    @SerializedName("adDeepLink")
    private String adDeepLink;
    @SerializedName("memo")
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

    /**
     * Returns the stored DownloadParam reference itself, so changes made through it are seen by
     * every holder of this AdAppInfo.
     */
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

    /**
     * Returns null until setPrivacyInfoUrl is called or Gson fills the field from input.
     */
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
