/*
 * Adapts two image descriptions from the ad libraries into one mutable ImageData holder of height,
 * URL and width. Each converting constructor copies the three values through the setters. A null
 * source leaves the defaults: zero sizes and a null URL.
 */
package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.AdCreative;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

public class AdImageInfo implements ImageData {

    private int height;

    private String url;

    private int width;

    public AdImageInfo() {}

    public AdImageInfo(ImageInfo imageInfo) {
        if (imageInfo != null) {
            setHeight(imageInfo.getHeight());
            setUrl(imageInfo.getUrl());
            setWidth(imageInfo.getWidth());
        }
    }

    /**
     * The URL comes from getImgUrl here, while the other constructor reads getUrl.
     */
    public AdImageInfo(AdCreative.ImageInfo advertisement) {
        if (advertisement != null) {
            setHeight(advertisement.getHeight());
            setUrl(advertisement.getImgUrl());
            setWidth(advertisement.getWidth());
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
