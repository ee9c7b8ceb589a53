/*
 * Carries the guide-app part of an ad query reply: a nested DownloadParam plus a deep link string
 * and a package name, each bound to a serialized name by its annotation.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.SerializedName;

public class GuideAppInfo {
    /**
     * Null until deserialized or set, so callers reading its fields through getDownloadParam must
     * check for null first or risk a NullPointerException.
     */
    @SerializedName("downloadParam")
    private DownloadParam downloadParam;

    @SerializedName("guideDeepLink")
    private String guideDeepLink;

    @SerializedName("guidePackageName")
    private String guidePackageName;

    public DownloadParam getDownloadParam() {
        return downloadParam;
    }

    public String getGuideDeepLink() {
        return guideDeepLink;
    }

    public String getGuidePackageName() {
        return guidePackageName;
    }

    public void setDownloadParam(DownloadParam downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setGuideDeepLink(String guideDeepLink) {
        this.guideDeepLink = guideDeepLink;
    }

    public void setGuidePackageName(String guidePackageName) {
        this.guidePackageName = guidePackageName;
    }
}
