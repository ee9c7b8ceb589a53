// Stand-in for glide's CustomTarget: a small working replacement (a target of a fixed size that is not a view).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PositionListener;
import unnamed.ImageLoadRequest;
import unnamed.ImageLoadTarget;

public abstract class CustomTarget<T> implements ImageLoadTarget<T> {
    private final int width;

    private final int height;

    private ImageLoadRequest request;

    public CustomTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public CustomTarget(int width, int height) {
        if (!isValid(width) || !isValid(height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                + " width: " + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    private static boolean isValid(int size) {
        return size > 0 || size == SIZE_ORIGINAL;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public final void getSize(PositionListener cb) {
        cb.onPositionChanged(width, height);
    }

    @Override
    public final void removeCallback(PositionListener cb) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void setRequest(ImageLoadRequest request) {
        this.request = request;
    }

    @Override
    public final ImageLoadRequest getRequest() {
        return request;
    }
}
