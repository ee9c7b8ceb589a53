package unnamed;

/**
 * A video of a native ad filled field by field, e.g. from the server's ad creative.
 */
public class VideoInfoAdapter implements VideoInfo {
    private String sha256;

    private String videoCoverUrl;

    private String videoDownloadUrl;

    private int videoDuration;

    private int videoFileSize;

    private float videoRatio;

    @Override
    public String getSha256() {
        return sha256;
    }

    /**
     * @param sha256 the SHA-256 of the video file
     */
    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    @Override
    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    @Override
    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public int getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    @Override
    public float getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(float videoRatio) {
        this.videoRatio = videoRatio;
    }
}
