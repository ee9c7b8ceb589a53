package unnamed;

/**
 * The video of a native ad.
 */
public interface VideoInfo {
    String getVideoCoverUrl();

    String getVideoDownloadUrl();

    /**
     * SHA-256 of the video file, to check a cached copy; null when unknown.
     */
    String getSha256();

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
