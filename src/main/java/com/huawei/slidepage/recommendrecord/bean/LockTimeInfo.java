/*
 * Serializable record of one image's lock and unlock times, stored as longs, together with its
 * image id, title, media type and experiment id, exposed through plain getters and setters.
 * Nothing is validated or derived, so the values come back exactly as they were set.
 */
package com.huawei.slidepage.recommendrecord.bean;

import java.io.Serializable;

public class LockTimeInfo implements Serializable {
    /**
     * Starts false and changes only through setComplete; every other field starts as null or 0.
     */
    private boolean isComplete = false;
    private String aiRecExpId;
    private int mediaType;
    private String imageId;
    private String title;
    private long lockTime;
    private long unLockTime;

    public String getAiRecExpId() {
        return aiRecExpId;
    }

    public String getImageId() {
        return imageId;
    }

    public long getLockTime() {
        return lockTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public long getUnLockTime() {
        return unLockTime;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setAiRecExpId(String aiRecExpId) {
        this.aiRecExpId = aiRecExpId;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }
}
