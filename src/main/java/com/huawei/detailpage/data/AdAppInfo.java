/*
 * Holds the app details attached to an ad as a JsonBean. Each public field carries a FieldLabel
 * key identical to its name, and the nested DownloadParam groups three more string keys under
 * downloadParam. Most values are strings, including numeric-looking ones such as versionCode,
 * stars and downloads. The fields size, packageType and appServiceType are ints that stay 0 until
 * set.
 */
package com.huawei.detailpage.data;

import unnamed.JsonBean;
import unnamed.FieldLabel;

/**
 * This class describes the application information corresponding to the ad.
 *
 */
public class AdAppInfo implements JsonBean {
    @FieldLabel("packageName")
    public String packageName;

    @FieldLabel("versionCode")
    public String versionCode;

    @FieldLabel("versionName")
    public String versionName;

    @FieldLabel("memo")
    public String memo;

    @FieldLabel("appName")
    public String appName;

    @FieldLabel("openUrl")
    public String openUrl;

    @FieldLabel("icon")
    public String icon;

    /**
     * An int, unlike the text in sizeDesc; the two are separate keys and nothing here keeps them
     * in step.
     */
    @FieldLabel("size")
    public int size;

    @FieldLabel("sizeDesc")
    public String sizeDesc;

    @FieldLabel("description")
    public String description;

    @FieldLabel("stars")
    public String stars;

    @FieldLabel("downloads")
    public String downloads;

    @FieldLabel("secCategory")
    public String secCategory;

    @FieldLabel("thirdCategory")
    public String thirdCategory;

    @FieldLabel("packageType")
    public int packageType;

    @FieldLabel("releaseDate")
    public String releaseDate;

    @FieldLabel("downloadDesc")
    public String downloadDesc;

    @FieldLabel("developerName")
    public String developerName;

    @FieldLabel("permissionUrl")
    public String permissionUrl;

    @FieldLabel("privacyInfoUrl")
    public String privacyInfoUrl;

    @FieldLabel("appServiceType")
    public int appServiceType;

    @FieldLabel("downloadLink")
    public String downloadLink;

    /**
     * Nested bean with no initializer, so it is null until set and readers of gepInfo, partnerId
     * or detailId must go through it.
     */
    @FieldLabel("downloadParam")
    public DownloadParam downloadParam;

    /**
     * adDeepLink and adWapUrl reuse key names also found in AdCreative, so the same names appear
     * at two levels of an ad.
     */
    @FieldLabel("adDeepLink")
    public String adDeepLink;

    @FieldLabel("adWapUrl")
    public String adWapUrl;

    @FieldLabel("clickWapUrl")
    public String clickWapUrl;

    @FieldLabel("clickDeepLink")
    public String clickDeepLink;

    @FieldLabel("appId")
    public String appId;

    @FieldLabel("referrer")
    public String referrer;

    /**
     * This class represents the download parameters of the ad application.
     *
     */
    public static class DownloadParam implements JsonBean {
        @FieldLabel("gepInfo")
        public String gepInfo;

        @FieldLabel("partnerId")
        public String partnerId;

        @FieldLabel("detailId")
        public String detailId;
    }
}
