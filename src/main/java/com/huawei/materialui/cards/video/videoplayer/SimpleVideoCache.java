package com.huawei.materialui.cards.video.videoplayer;

import unnamed.Task;

/**
 * Default video cache, which provides no video url.
 *
 */
public class SimpleVideoCache implements VideoCache {

    @Override
    public Task<String> getVideoUrl() {
        // Returns null rather than a task, so callers must null-check the result.
        return null;
    }
}
