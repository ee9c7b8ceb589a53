// Stand-in for the ad service's VideoInfo: the video of an ad.
package com.huawei.openalliance.ad.inter.data;

public class VideoInfo {
    private final String videoDownloadUrl;

    private final int videoDuration;

    private final int videoFileSize;

    private final Float videoRatio;

    public VideoInfo(String videoDownloadUrl, int videoDuration, int videoFileSize, Float videoRatio) {
        this.videoDownloadUrl = videoDownloadUrl;
        this.videoDuration = videoDuration;
        this.videoFileSize = videoFileSize;
        this.videoRatio = videoRatio;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public Float getVideoRatio() {
        return videoRatio;
    }
}
