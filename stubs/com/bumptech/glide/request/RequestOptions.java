// Stand-in for glide's RequestOptions: a small working replacement (placeholder, size, bitmap transformation and cache choices of a load).
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import unnamed.CachePolicies;
import unnamed.Transformation;

/**
 * The setters change this object and return it, so calls can be chained.
 */
public class RequestOptions {
    private int placeholderId;

    private Drawable placeholderDrawable;

    private int errorId;

    private int overrideWidth = -1;

    private int overrideHeight = -1;

    private Transformation<Bitmap> transformation;

    private CachePolicies diskCacheStrategy = CachePolicies.DEFAULT;

    private boolean skipMemoryCache;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public RequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        this.placeholderDrawable = null;
        return this;
    }

    public RequestOptions placeholder(Drawable drawable) {
        this.placeholderDrawable = drawable;
        this.placeholderId = 0;
        return this;
    }

    /**
     * Drawable shown when the load fails; without one the placeholder is shown.
     */
    public RequestOptions error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestOptions diskCacheStrategy(CachePolicies strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    /**
     * Takes over what the other options set.
     */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        if (other.diskCacheStrategy != CachePolicies.DEFAULT) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        skipMemoryCache |= other.skipMemoryCache;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public CachePolicies getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }
}
