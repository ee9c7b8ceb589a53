/*
 * Holds the values of one image download report; ImageDownloadEvent fills it through the setters
 * and its fields are converted into the report map. Two clocks are used: startTime and endTime are
 * wall-clock milliseconds, while startTimestamp is an elapsed-realtime reading from which duration
 * is derived. Some setters return the instance for chaining and the rest return nothing, and every
 * list and count is kept as text.
 */
package com.huawei.keyguard.monitor.event;

import androidx.annotation.Keep;

@Keep
public class ImageDownloadInfo {
    private static final String TAG = "ImageDownloadInfo";

    private String dlServerIP;

    /**
     * Bracketed list of mediaType:title entries for the downloaded pictures, e.g. "[0:Sea,
     * 1:Hill]".
     */
    private String downloadPicList;

    /**
     * Elapsed-realtime milliseconds from startTrace to stopTrace, so changes to the wall clock do
     * not affect it.
     */
    private long duration;

    /**
     * Wall-clock milliseconds set by stopTrace.
     */
    private long endTime;

    private String nuwaTraceid;

    private String picType;

    /**
     * Bracketed list of the distinct recommend flags, in first-seen order.
     */
    private String reason;

    /**
     * Set to "0" when the batch succeeds.
     */
    private String result;

    private long startTime;

    /**
     * Elapsed-realtime milliseconds since boot, not a calendar time; only meaningful when
     * subtracted from a later reading.
     */
    private long startTimestamp;

    /**
     * Bracketed list of one JSON object per failed picture, with title, url, hashcode, picSize,
     * reason and dlServerIP.
     */
    private String updateFailedPicList;

    /**
     * Number of failed pictures as decimal text, e.g. "2".
     */
    private String updateFailedPicSize;

    private String updatePicList;

    private String updatePicSize;

    private String updateType;

    /**
     * Text "true" once the success path has run.
     */
    private String validCheckStatus;

    /**
     * Number of downloaded pictures as decimal text.
     */
    private String downlPicSize;

    private String updateChannelId;

    /**
     * 获取消耗时间戳
     *
     * @return duration
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * 获取结束时间戳
     *
     * @return endTime
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * 获取开始时间戳
     *
     * @return startTime
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 获取开始大数字时间戳
     *
     * @return startTimestamp
     */
    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    public void setDlServerIP(String dlServerIP) {
        this.dlServerIP = dlServerIP;
    }

    public void setDownlPicSize(String downlPicSize) {
        this.downlPicSize = downlPicSize;
    }

    /**
     * 设置成功图片资源列表
     *
     * @param downloadPicList downloadPicList
     */
    public void setDownloadPicList(String downloadPicList) {
        this.downloadPicList = downloadPicList;
    }

    /**
     * 设置消耗时间戳
     *
     * @param duration duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置结束时间戳
     *
     * @param endTime endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNuwaTraceid(String nuwaTraceid) {
        this.nuwaTraceid = nuwaTraceid;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    /**
     * 设置上报事件理由
     *
     * @param reason reason
     * @return ImageDownloadInfo
     */
    public ImageDownloadInfo setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 设置上报事件结果
     *
     * @param result result
     * @return ImageDownloadInfo
     */
    public ImageDownloadInfo setResult(String result) {
        this.result = result;
        return this;
    }

    /**
     * 设置开始时间戳
     *
     * @param startTime startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置开始大数字时间戳
     *
     * @param startTimestamp startTimestamp
     */
    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setUpdateFailedPicList(String updateFailedPicList) {
        this.updateFailedPicList = updateFailedPicList;
    }

    public void setUpdateFailedPicSize(String updateFailedPicSize) {
        this.updateFailedPicSize = updateFailedPicSize;
    }

    public void setUpdatePicList(String updatePicList) {
        this.updatePicList = updatePicList;
    }

    public void setUpdatePicSize(String updatePicSize) {
        this.updatePicSize = updatePicSize;
    }

    /**
     * 设置更新类型
     *
     * @param updateType updateType
     * @return ImageDownloadInfo
     */
    public ImageDownloadInfo setUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    /**
     * 设置验签是否通过
     *
     * @param validCheckStatus validCheckStatus
     * @return ImageDownloadInfo
     */
    public ImageDownloadInfo setValidCheckStatus(String validCheckStatus) {
        this.validCheckStatus = validCheckStatus;
        return this;
    }

    public void setupdateChannelId(String updateChannelId) {
        this.updateChannelId = updateChannelId;
    }
}
