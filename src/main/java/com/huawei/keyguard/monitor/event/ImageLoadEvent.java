/*
 * Describes and reports one ID10 event for loading a magazine picture. initData looks up the
 * picture at an index through MagazinePageManager and fills its name, type code, URI and channel.
 * startTrace and stopTrace time the load, and stopTrace sends the report asynchronously. The
 * report map is built from the event's own fields, leaving out startTimestamp, with the network
 * type added by NetTypeData.
 */
package com.huawei.keyguard.monitor.event;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.LinkedHashMap;

import unnamed.ExcludeFromReport;
import unnamed.Logger;
import unnamed.MagazineManager;
import unnamed.MagazineUtils;
import unnamed.ObjectStringifier;
import unnamed.ReportDataConverter;
import unnamed.ReportableEvent;

@Keep
public class ImageLoadEvent implements ReportableEvent {
    private static final String TAG = "ImageLoadEvent";

    private int dataSource;

    private String descInfo;

    private long duration;

    private long endTime;

    private String picName;

    private int resultCode;

    private long startTime;

    /**
     * Type code from initData: 0 or 1 by media type for pictures with a description, 4 when
     * isWidthFlag, 5 for video, 6 for custom and 3 otherwise.
     */
    private int type;

    private String uri;

    private String channelId;

    @ExcludeFromReport
    private long startTimestamp;

    public String getChannelId() {
        return this.channelId;
    }

    public int getDataSource() {
        return this.dataSource;
    }

    public String getDescInfo() {
        return this.descInfo;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getPicName() {
        return this.picName;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getType() {
        return this.type;
    }

    public String getUri() {
        return this.uri;
    }

    /**
     * 初始化图片数据
     *
     * @param index 当前位置
     * @return imageLoadEvent
     */
    public ImageLoadEvent initData(int index) {
        BigPictureInfo bigPictureInfo =
                MagazinePageManager.getInstance().findPicture(index).orElse(null);
        // With no picture at the index every field keeps its earlier value and the same object is
        // returned, so a report sent afterwards carries those values.
        if (bigPictureInfo == null) {
            Logger.warn(TAG, "initData bigPictureInfo is null");
            return this;
        }
        this.picName = bigPictureInfo.getTitle();
        // A non-empty description outranks every other branch; if the media type is then neither 0
        // nor 1, type keeps its earlier value while uri is still replaced.
        if (!TextUtils.isEmpty(bigPictureInfo.getDescriptionInfo().getContent())) {
            if (1 == bigPictureInfo.getMediaType()) {
                this.type = 1;
            }
            if (0 == bigPictureInfo.getMediaType()) {
                this.type = 0;
            }
            this.uri = bigPictureInfo.getFilePath();
        } else if (bigPictureInfo.isWidthFlag()) {
            this.type = 4;
            // Width-flagged and custom pictures take their URI from MagazineManager slots 0 and 3
            // instead of the file path; String.valueOf turns a null result into the text "null".
            this.uri = String.valueOf(MagazineManager.getInstance().getPicUri(0));
        } else if (bigPictureInfo.isVideoPic()) {
            this.type = 5;
            this.uri = bigPictureInfo.getFilePath();
        } else if (bigPictureInfo.isCustom()) {
            this.type = 6;
            this.uri = String.valueOf(MagazineManager.getInstance().getPicUri(3));
        } else {
            this.uri = bigPictureInfo.getFilePath();
            this.type = 3;
        }
        // Reached by every branch once a picture was found.
        this.channelId = bigPictureInfo.getChannelId();
        return this;
    }

    @Override
    public String provideEventKey() {
        return "ID10";
    }

    @Override
    public LinkedHashMap<String, String> provideReportData() {
        return ReportDataConverter.convertWithCallback(this, new NetTypeData());
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public ImageLoadEvent setDescInfo(String descInfo) {
        this.descInfo = descInfo;
        return this;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public ImageLoadEvent setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void startTrace() {
        this.startTime = System.currentTimeMillis();
        this.startTimestamp = SystemClock.elapsedRealtime();
    }

    public void stopTrace() {
        this.endTime = System.currentTimeMillis();
        // Duration uses elapsed realtime, so startTrace must run first; otherwise startTimestamp
        // is 0 and the duration equals the time since boot.
        this.duration = SystemClock.elapsedRealtime() - this.startTimestamp;
        reportAsync(1);
    }

    private static final class NetTypeData extends ObjectStringifier {

        @Override
        public void onEnd(LinkedHashMap<String, String> arrayMap) {
            arrayMap.put("netType", String.valueOf(
                    MagazineUtils.NetworkStateUtils.getNetworkStateWithCapability()));
        }
    }

}
