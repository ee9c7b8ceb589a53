package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * A picture or video attached to a feedback, as the feedback server lists it.
 */
public class FeedMedia {
    private String attachId;

    private String downloadURL;

    private String size;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    /**
     * The size in bytes, as decimal text.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
