/*
 * Plain holder for one VAST MediaFile's size, type, delivery, id and media address; each setter
 * stores its value unchanged with no validation.
 */
package com.huawei.openalliance.ad.beans.vast;

import com.huawei.openalliance.ad.annotations.UrlField;

/**
 * VAST标准MediaFile元素
 */
public class VastMediaFile {

    /**
     * Width and height stay 0 until set, so a reading of 0 cannot be told apart from a value that
     * was never given.
     */
    private int width;

    private int height;

    private String type;

    private String delivery;

    private String id;

    @UrlField
    private String url;


    public String getType() {
        return type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public int getHeight() {
        return height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
