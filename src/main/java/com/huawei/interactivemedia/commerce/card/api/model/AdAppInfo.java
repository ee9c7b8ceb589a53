package com.huawei.interactivemedia.commerce.card.api.model;

import unnamed.FieldLabel;
import unnamed.JsonModel;

/**
 * App details for an ad creative, filled from JSON by field label. Most values are kept as
 * strings, even numeric-looking ones such as stars, versionCode and downloads.
 */
public class AdAppInfo implements JsonModel {
    /**
     * packageName App package name.
     */
    @FieldLabel("packageName")
    public String packageName;
    /**
     * appName App name.
     */
    @FieldLabel("appName")
    public String appName;
    /**
     * icon Icon URL of the app.
     */
    @FieldLabel("icon")
    public String icon;
    /**
     * description App description.
     */
    @FieldLabel("description")
    public String description;
    /**
     * stars Rating of the app.
     */
    @FieldLabel("stars")
    public String stars;
    /**
     * clickDeepLink Deeplink.
     */
    @FieldLabel("clickDeepLink")
    public String clickDeepLink;
    /**
     * clickWapUrl Jump link.
     */
    @FieldLabel("clickWapUrl")
    public String clickWapUrl;
    /**
     * downloadParam Download App params.
     */
    @FieldLabel("downloadParam")
    public DownloadParam downloadParam;
    /**
     * Kept separately from downloadParam; the two are filled from different keys.
     */
    @FieldLabel("downloadLink")
    public String downloadLink;
    /**
     * The version number of the app.
     */
    @FieldLabel("versionCode")
    public String versionCode;
    /**
     * The version name of the app.
     */
    @FieldLabel("versionName")
    public String versionName;
    /**
     * The APK size of the app.
     */
    @FieldLabel("size")
    public int size;
    /**
     * The number of downloads of the app.
     */
    @FieldLabel("downloads")
    public String downloads;
    /**
     * The release date of the app.
     */
    @FieldLabel("releaseDate")
    public String releaseDate;
    /**
     * The developer name of the app.
     */
    @FieldLabel("developerName")
    public String developerName;
    /**
     * The download description of the app.
     */
    @FieldLabel("downloadDesc")
    public String downloadDesc;
    /**
     * sizeDesc App size description.
     */
    @FieldLabel("sizeDesc")
    public String sizeDesc;
    /**
     * secCategory Category1 of app.
     */
    @FieldLabel("secCategory")
    public String secCategory;
    /**
     * thirdCategory Category2 of app.
     */
    @FieldLabel("thirdCategory")
    public String thirdCategory;
    /**
     * permissionUrl app permission link.
     */
    @FieldLabel("permissionUrl")
    public String permissionUrl;
    /**
     * privacyInfoUrl App privacy statement URL.
     */
    @FieldLabel("privacyInfoUrl")
    public String privacyInfoUrl;
    /**
     * appId App ID in the ad.
     */
    @FieldLabel("appId")
    public String appId;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    @FieldLabel("packageType")
    public int packageType;
    /**
     * adDeepLink deeplinks address information
     */
    @FieldLabel("adDeepLink")
    public String adDeepLink;
    @FieldLabel("openUrl")
    public String openUrl;
    @FieldLabel("adWapUrl")
    public String adWapUrl;
    @FieldLabel("referrer")
    public String referrer;
    @FieldLabel("memo")
    public String memo;
    /**
     * Primitive int like packageType and size, so 0 when never set.
     */
    @FieldLabel("appServiceType")
    public int appServiceType;

    /**
     * Nested download parameters under the "downloadParam" key. All three values are strings.
     */
    public static class DownloadParam implements JsonModel {
        @FieldLabel("detailId")
        public String detailId;
        @FieldLabel("partnerId")
        public String partnerId;
        @FieldLabel("gepInfo")
        public String gepInfo;
    }
}
