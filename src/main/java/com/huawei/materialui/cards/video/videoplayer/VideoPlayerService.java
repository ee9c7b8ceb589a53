package com.huawei.materialui.cards.video.videoplayer;

/**
 * Video service for all video views, designed for data module.
 *
 */
public interface VideoPlayerService {

    /**
     * register video player instance by developers.
     *
     * @param videoPlayer video player instance
     *
     */
    public void registerVideoPlayer(VideoPlayer videoPlayer);

    /**
     * register video controller instance by developers.
     *
     * @param videoController video controller instance
     *
     */
    public void registerVideoController(VideoController videoController);

    /**
     * register video cache instance by developers.
     *
     * @param videoCache video cache instance
     *
     */
    public void registerVideoCache(VideoCache videoCache);

    /**
     * get cache video player component
     *
     */
    public VideoPlayer getVideoPlayer();

    /**
     * get cached video controller component
     *
     */
    public VideoController getVideoController();

    /**
     * get cached video cache component
     *
     */
    public VideoCache getVideoCache();
}
