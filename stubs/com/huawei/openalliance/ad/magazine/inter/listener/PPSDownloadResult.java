// Stand-in for the ad service's PPSDownloadResult: what the host's downloader answers.
package com.huawei.openalliance.ad.magazine.inter.listener;

public class PPSDownloadResult {
    private String contentId;

    private String path;

    private boolean result;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
