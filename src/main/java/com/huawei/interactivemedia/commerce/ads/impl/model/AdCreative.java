/*
 * Models one creative parsed from JSON by Gson: top-level strings, a list of ImageInfo entries and
 * an optional VideoInfo, each bound to its @SerializedName key. Gson parses the two nested static
 * classes the same way as the outer one, so the JSON nests in the same shape, for example images
 * as an array of objects with imgUrl, width and height. Accessors only read or write fields, and
 * absent keys leave objects null and numbers 0.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdCreative {
    @SerializedName("id")
    private String id;
    @SerializedName("creativeType")
    private String creativeType;
    @SerializedName("title")
    private String title;
    @SerializedName("displayLabel")
    private String displayLabel;
    @SerializedName("slogan")
    private String slogan;
    /**
     * Null when the JSON has no images key and empty when it holds []. Callers need to handle both
     * cases before indexing, because get(0) fails on either.
     */
    @SerializedName("images")
    private List<ImageInfo> images;
    /**
     * Null unless the JSON includes a video object.
     */
    @SerializedName("video")
    private VideoInfo video;
    @SerializedName("supplier")
    private String supplier;
    @SerializedName("adDeepLink")
    private String adDeepLink;
    @SerializedName("adWapUrl")
    private String adWapUrl;

    public String getId() {
        return id;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getSlogan() {
        return slogan;
    }

    /**
     * Returns the list Gson created, not a copy, so adding or removing items changes this
     * creative's images.
     */
    public List<ImageInfo> getImages() {
        return images;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getAdDeepLink() {
        return adDeepLink;
    }

    public String getAdWapUrl() {
        return adWapUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setAdDeepLink(String adDeepLink) {
        this.adDeepLink = adDeepLink;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    /**
     * width and height default to 0 when missing, so a ratio such as width / height must guard
     * against a zero height. With width 720 and height 0, int division throws ArithmeticException.
     */
    public static class ImageInfo {
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * All fields except the three strings are primitives, so absent numeric keys read as 0 and
     * absent strings as null.
     */
    public static class VideoInfo {
        /**
         * Read from the JSON key "ration" as a float. A JSON integer such as 2 is accepted and
         * becomes 2.0f.
         */
        @SerializedName("ration")
        private float ration;
        @SerializedName("duration")
        private int duration;
        /**
         * size is an int, unlike the long size in AdAppInfo, so a JSON value above 2147483647
         * makes Gson's parse of the whole object fail.
         */
        @SerializedName("size")
        private int size;
        @SerializedName("coverHeight")
        private int coverHeight;
        @SerializedName("coverWidth")
        private int coverWidth;
        /**
         * sha256 is stored as received, with no length or format check in this class.
         */
        @SerializedName("sha256")
        private String sha256;
        @SerializedName("url")
        private String url;
        @SerializedName("coverUrl")
        private String coverUrl;

        public float getRation() {
            return ration;
        }

        public int getDuration() {
            return duration;
        }

        public int getSize() {
            return size;
        }

        public int getCoverHeight() {
            return coverHeight;
        }

        public int getCoverWidth() {
            return coverWidth;
        }

        public String getSha256() {
            return sha256;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setRation(float ration) {
            this.ration = ration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setCoverHeight(int coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverWidth(int coverWidth) {
            this.coverWidth = coverWidth;
        }

        public void setSha256(String sha256) {
            this.sha256 = sha256;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
