/*
 * Exposes the per-state styling of a download button as plain getters. Each pair returns the
 * background drawable and text color of one inherited state style: normal, installing or
 * processing.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.openalliance.ad.views.AppDownloadButtonStyle;

import unnamed.ColorValue;

public class ImDownloadButtonStyle extends AppDownloadButtonStyle {
    public ImDownloadButtonStyle(Context context) {
        super(context);
    }

    public Drawable getNormalBgDrawable() {
        return normalStyle.getBackground();
    }

    @ColorValue
    public int getNormalTextColor() {
        return normalStyle.getTextColor();
    }

    public Drawable getInstallingBgDrawable() {
        return installingStyle.getBackground();
    }

    @ColorValue
    public int getInstallingTextColor() {
        return installingStyle.getTextColor();
    }

    /**
     * The progress background comes from the processing style, the same style that
     * getProcessingTextColor reads.
     */
    public Drawable getProgressBgDrawable() {
        return processingStyle.getBackground();
    }

    @ColorValue
    public int getProcessingTextColor() {
        return processingStyle.getTextColor();
    }
}
