package com.huawei.quickcard.views.image.extension;

import android.widget.ImageView;

/**
 * A picture load of an image view: the view the picture goes into and the picture's address.
 */
public class ImageOptions {
    private final ImageView targetView;
    private final String url;

    public ImageOptions(ImageView targetView, String url) {
        this.targetView = targetView;
        this.url = url;
    }

    public ImageView getTargetView() {
        return targetView;
    }

    public String getUrl() {
        return url;
    }
}
