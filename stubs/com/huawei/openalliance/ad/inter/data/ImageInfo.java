// Stand-in for the ad service's ImageInfo: one image of an ad.
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    private final String url;

    private final int width;

    private final int height;

    private final String sha256;

    public ImageInfo(String url, int width, int height) {
        this(url, width, height, "");
    }

    /**
     * @param sha256 the SHA-256 of the image file, as the ad server gives it
     */
    public ImageInfo(String url, int width, int height, String sha256) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.sha256 = sha256;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSha256() {
        return sha256;
    }
}
