/*
 * Holds the src, alt and ratio strings of an image node, each field tagged with a FieldLabel of
 * the same key name. FLImage reads them through the getters, and nothing here validates the
 * values.
 */
package com.huawei.materialui.cards.image;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

/**
 * The data model of image
 */
public class FLImageData extends LayoutNode {
    @FieldLabel("src")
    String mSrc;
    /**
     * Used only as the placeholder while an https src loads.
     */
    @FieldLabel("alt")
    String mAlt;
    /**
     * A fraction such as "16/9" or a number such as "1.5", passed to FLImageView.setAspectRatio.
     */
    @FieldLabel("ratio")
    String ratio = null;

    public FLImageData(String id) {
        super(id);
    }

    public String getAlt() {
        return mAlt;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setAlt(String alt) {
        this.mAlt = alt;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSrc(String src) {
        this.mSrc = src;
    }
}
