package com.huawei.materialui.wrapper;

import android.widget.ImageView;

import com.huawei.materialui.cards.image.FLImageView;

/**
 * wrapper for FLImage
 *
 */
public class CSSFLImageWrapper {

    /**
     * set aspect ratio for FLImageView
     *
     * @param view FLImageView
     * @param ratio value of aspect ratio
     */
    public void setAspectRatio(FLImageView view, String ratio) {
        view.setAspectRatio(ratio);
    }

    /**
     * set scale type for {@link ImageView}
     *
     * @param view ImageView
     * @param scale value of scale
     */
    public void setScaleType(ImageView view, String scale) {
        // A null scale throws. Any unlisted value, including "cover", falls back to CENTER_CROP,
        // which fills the view and crops.
        switch (scale) {
            case "contain":
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case "fill":
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case "none":
                view.setScaleType(ImageView.ScaleType.CENTER);
                break;
            default:
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }
}
