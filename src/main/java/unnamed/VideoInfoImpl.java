package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.AdCreative;

/**
 * Video info copied once from the server's creative or from the ad service's video; a null source
 * leaves every field empty.
 */
public class VideoInfoImpl implements VideoInfo {
    private String videoCoverUrl;

    private String videoDownloadUrl;

    private String sha256;

    private int videoDuration;

    private int videoFileSize;

    private float videoRatio;

    public VideoInfoImpl(AdCreative.VideoInfo video) {
        if (video != null) {
            videoCoverUrl = video.getCoverUrl();
            videoDownloadUrl = video.getUrl();
            sha256 = video.getSha256();
            videoDuration = video.getDuration();
            videoFileSize = video.getSize();
            videoRatio = video.getRation();
        }
    }

    public VideoInfoImpl(com.huawei.openalliance.ad.inter.data.VideoInfo video) {
        if (video != null) {
            videoDownloadUrl = video.getVideoDownloadUrl();
            videoDuration = video.getVideoDuration();
            videoFileSize = video.getVideoFileSize();
            videoRatio = video.getVideoRatio() == null ? 0f : video.getVideoRatio();
        }
    }

    @Override
    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    @Override
    public String getSha256() {
        return sha256;
    }

    @Override
    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public int getVideoFileSize() {
        return videoFileSize;
    }

    @Override
    public float getVideoRatio() {
        return videoRatio;
    }
}
