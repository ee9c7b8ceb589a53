package com.huawei.materialui.cards.video.videoplayer;

import unnamed.Task;

/**
 * Video cache for all video views, designed for data module.
 *
 */
public interface VideoCache {

    /**
     * getVideoUrl
     * @return Task<String> url
     */
    public Task<String> getVideoUrl();
}
