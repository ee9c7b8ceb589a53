// Stand-in for the ad service's MagLockAdContent: one lock-screen ad (its picture, texts, target app
// and click link), filled from an ad of the local ads file (LocalAds) or copied field by field.
package com.huawei.openalliance.ad.magazine.inter;

import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.util.List;

public class MagLockAdContent {
    private String contentId;
    private long endTime;
    private long fileSize;
    private String metaData;
    private String monitor;
    private String paramFromServer;
    private String previewSha256;
    private String previewUrl;
    private String sha256;
    private String url;
    private String imagePath;
    private String title;
    private String description;
    private String label;
    private String adLabelStr;
    private String contentUrl;
    private String deeplinkUrl;
    private String targetPkgName;
    private String targetAppName;
    private int appType;
    private int interactionType;

    MagLockAdContent() {
    }

    /**
     * The content of one ad of the local ads file: its first image is the picture, its click URL
     * the content URL.
     */
    static MagLockAdContent from(INativeAd ad) {
        MagLockAdContent content = new MagLockAdContent();
        content.contentId = ad.getContentId();
        content.title = ad.getTitle();
        content.description = ad.getDescription();
        content.label = ad.getLabel();
        content.contentUrl = ad.getIntentUri();
        content.interactionType = ad.getInterActionType();
        List<ImageInfo> images = ad.getImageInfos();
        if (images != null && !images.isEmpty()) {
            content.url = images.get(0).getUrl();
            content.sha256 = images.get(0).getSha256();
        }
        AppInfo appInfo = ad.getAppInfo();
        if (appInfo != null) {
            content.targetPkgName = appInfo.getPackageName();
            content.targetAppName = appInfo.getAppName();
            content.deeplinkUrl = appInfo.getIntentUri();
        }
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getParamFromServer() {
        return paramFromServer;
    }

    public void setParamFromServer(String paramFromServer) {
        this.paramFromServer = paramFromServer;
    }

    public String getPreviewSha256() {
        return previewSha256;
    }

    public void setPreviewSha256(String previewSha256) {
        this.previewSha256 = previewSha256;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getAdLabelStr() {
        return adLabelStr;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }

    public String getTargetAppName() {
        return targetAppName;
    }

    public int getAppType() {
        return appType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public static class Builder {
        public MagLockAdContent build() {
            return new MagLockAdContent();
        }
    }
}
