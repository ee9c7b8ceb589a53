/*
 * Holds the media package name and version that QueryAdInfoRequest sends in its mediaInfo field,
 * each tagged with a form parameter name.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import unnamed.FormParam;

/**
 * Describes the MediaInfo.
 */
public class MediaInfo {

    @FormParam("mediaPkgName")
    private String mediaPkgName;

    @FormParam("mediaVersion")
    private String mediaVersion;

    /**
     * The no-argument constructor leaves both fields null until set; the two-argument one fills
     * them in the order package name, then version.
     */
    public MediaInfo() {
    }
    public MediaInfo(String mediaPkgName, String mediaVersion) {
        this.mediaPkgName = mediaPkgName;
        this.mediaVersion = mediaVersion;
    }
    public String getMediaPkgName() {
        return mediaPkgName;
    }

    public String getMediaVersion() {
        return mediaVersion;
    }

    public void setMediaPkgName(String mediaPkgName) {
        this.mediaPkgName = mediaPkgName;
    }

    public void setMediaVersion(String mediaVersion) {
        this.mediaVersion = mediaVersion;
    }
}
