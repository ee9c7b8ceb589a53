package com.huawei.quickcard.views.image.extension;

import android.content.Context;

/**
 * Loads the pictures of a card's image views; the host app supplies one.
 */
public interface IImageLoader {
    /**
     * Starts loading the picture into the options' view; the load completes later.
     */
    void asyncLoad(Context context, String url, ImageOptions imageOptions);
}
