// Stand-in for glide's RequestManager: a small working replacement (starts loads for one context and clears them).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import unnamed.ImageLoadRequest;
import unnamed.ImageLoadTarget;

public class RequestManager {
    private final Glide glide;

    private final Context context;

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(glide, context, Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(glide, context, Drawable.class);
    }

    public RequestBuilder<Drawable> load(String string) {
        return asDrawable().load(string);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    /**
     * Cancels the target's load and tells the target it was cleared.
     */
    public void clear(ImageLoadTarget<?> target) {
        if (target == null) {
            return;
        }
        ImageLoadRequest request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }
}
