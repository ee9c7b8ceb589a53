/*
 * Describes one downloadable ad item and converts it between the ad SDK's MagLockAdContent and a
 * Parcel. The item holds a content id, end time, file size, URLs with SHA-256 values for the file
 * and its preview, metadata, monitor and server-parameter strings, and a priority. HiAdBean builds
 * these from SDK objects through fromMagLockAdContent and turns them back through
 * toMagLockAdContent. Both conversions copy the same ten fields, and priority is not among them.
 * writeToParcel and readFromParcel carry all eleven fields with priority last, so a parcelled copy
 * keeps a priority that a round trip through the SDK type drops.
 */
package com.huawei.keyguard.hiad;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.openalliance.ad.magazine.inter.MagLockAdContent;

public class HiAdContent implements Parcelable {
    /**
     * HiAdBean reads its contents array with this class's loader, which lets Parcel find this
     * creator for each element.
     */
    public static final Parcelable.Creator<HiAdContent> CREATOR = new Parcelable.Creator<HiAdContent>() {

        @Override // android.os.Parcelable.Creator
        public HiAdContent createFromParcel(Parcel in) {
            return new HiAdContent(in);
        }

        @Override // android.os.Parcelable.Creator
        public HiAdContent[] newArray(int size) {
            return new HiAdContent[size];
        }
    };
    private static final int UNSET_VALUE = -1;
    private String contentId;
    private long endTime;
    private long fileSize;
    private String metaData;
    private String monitor;
    private String paramFromServer;
    /**
     * Starts at -1, and fromMagLockAdContent resets it to -1. Only setPriority or a parcel read
     * gives it another value.
     */
    private long priority = -1;
    private String previewSha256;
    private String previewUrl;
    private String sha256;
    private String url;

    public HiAdContent() {
    }

    public HiAdContent(Parcel in) {
        readFromParcel(in);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match writeToParcel field for field: monitor, contentId, endTime, metaData,
     * paramFromServer, url, sha256, fileSize, previewUrl, previewSha256, priority. Strings and
     * longs are stored differently, so any mismatch reads wrong values into that field and every
     * later one.
     */
    private void readFromParcel(Parcel in) {
        this.monitor = in.readString();
        this.contentId = in.readString();
        this.endTime = in.readLong();
        this.metaData = in.readString();
        this.paramFromServer = in.readString();
        this.url = in.readString();
        this.sha256 = in.readString();
        this.fileSize = in.readLong();
        this.previewUrl = in.readString();
        this.previewSha256 = in.readString();
        this.priority = in.readLong();
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setParamFromServer(String paramFromServer) {
        this.paramFromServer = paramFromServer;
    }

    public void setPreviewSha256(String previewSha256) {
        this.previewSha256 = previewSha256;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null input keeps the current values. Otherwise it copies each SDK field and sets priority
     * to -1, so an item rebuilt from the SDK never carries a priority set earlier on this object.
     */
    public void fromMagLockAdContent(MagLockAdContent magLockAdContent) {
        if (magLockAdContent != null) {
            this.monitor = magLockAdContent.getMonitor();
            this.contentId = magLockAdContent.getContentId();
            this.endTime = magLockAdContent.getEndTime();
            this.fileSize = magLockAdContent.getFileSize();
            this.metaData = magLockAdContent.getMetaData();
            this.paramFromServer = magLockAdContent.getParamFromServer();
            this.previewSha256 = magLockAdContent.getPreviewSha256();
            this.previewUrl = magLockAdContent.getPreviewUrl();
            this.sha256 = magLockAdContent.getSha256();
            this.url = magLockAdContent.getUrl();
            this.priority = -1;
        }
    }

    /**
     * Builds a new SDK item on each call. Priority is the one field not passed to it.
     */
    public MagLockAdContent toMagLockAdContent() {
        MagLockAdContent magLockAdContent = new MagLockAdContent.Builder().build();
        magLockAdContent.setMonitor(this.monitor);
        magLockAdContent.setContentId(this.contentId);
        magLockAdContent.setEndTime(this.endTime);
        magLockAdContent.setFileSize(this.fileSize);
        magLockAdContent.setMetaData(this.metaData);
        magLockAdContent.setParamFromServer(this.paramFromServer);
        magLockAdContent.setPreviewSha256(this.previewSha256);
        magLockAdContent.setPreviewUrl(this.previewUrl);
        magLockAdContent.setSha256(this.sha256);
        magLockAdContent.setUrl(this.url);
        return magLockAdContent;
    }

    public String getContentId() {
        return this.contentId;
    }

    public long getPriority() {
        return this.priority;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getMetaData() {
        return this.metaData;
    }

    public String getMonitor() {
        return this.monitor;
    }

    public String getParamFromServer() {
        return this.paramFromServer;
    }

    public String getPreviewSha256() {
        return this.previewSha256;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getSha256() {
        return this.sha256;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    /**
     * With a null parcel nothing is written. Otherwise eleven values go out in the order
     * readFromParcel expects, ending with priority.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(this.monitor);
            dest.writeString(this.contentId);
            dest.writeLong(this.endTime);
            dest.writeString(this.metaData);
            dest.writeString(this.paramFromServer);
            dest.writeString(this.url);
            dest.writeString(this.sha256);
            dest.writeLong(this.fileSize);
            dest.writeString(this.previewUrl);
            dest.writeString(this.previewSha256);
            dest.writeLong(this.priority);
        }
    }
}
