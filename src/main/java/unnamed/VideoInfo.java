package unnamed;

/**
 * The video of a native ad.
 */
public interface VideoInfo {
    String getVideoCoverUrl();

    String getVideoDownloadUrl();

    /**
     * Duration in milliseconds.
     */
    int getVideoDuration();

    /**
     * File size in bytes.
     */
    int getVideoFileSize();

    /**
     * Width over height.
     */
    float getVideoRatio();
}
