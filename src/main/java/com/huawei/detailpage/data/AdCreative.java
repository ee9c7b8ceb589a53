/*
 * Describes one ad creative as a JsonBean holding text fields, a list of Image beans and one Video
 * bean, each field labelled with its own name.
 */
package com.huawei.detailpage.data;

import java.util.List;

import unnamed.JsonBean;
import unnamed.FieldLabel;

/**
 * This class represents creative objects.
 *
 */
public class AdCreative implements JsonBean {
    @FieldLabel("id")
    public String id;

    @FieldLabel("title")
    public String title;

    @FieldLabel("slogan")
    public String slogan;

    @FieldLabel("displayLabel")
    public String displayLabel;

    @FieldLabel("creativeType")
    public String creativeType;

    /**
     * No initializer, so it stays null rather than empty until set; check before iterating.
     */
    @FieldLabel("images")
    public List<Image> images;

    @FieldLabel("video")
    public Video video;

    /**
     * adWapUrl and adDeepLink reuse key names also present in AdAppInfo, so both levels can carry
     * them.
     */
    @FieldLabel("adWapUrl")
    public String adWapUrl;

    @FieldLabel("adDeepLink")
    public String adDeepLink;

    /**
     * This class represents Image objects.
     *
     */
    public static class Image implements JsonBean {
        @FieldLabel("width")
        public int width;

        @FieldLabel("height")
        public int height;

        @FieldLabel("imgUrl")
        public String imgUrl;
    }

    /**
     * This class represent the Video objects.
     *
     */
    public static class Video implements JsonBean {
        @FieldLabel("sha256")
        public String sha256;

        @FieldLabel("duration")
        public int duration;

        @FieldLabel("url")
        public String url;

        @FieldLabel("size")
        public int size;

        @FieldLabel("coverUrl")
        public String coverUrl;

        /**
         * Float labelled "ration" as written; coverWidth and coverHeight are separate ints and
         * nothing here ties them to this value.
         */
        @FieldLabel("ration")
        public float ration;

        @FieldLabel("coverWidth")
        public int coverWidth;

        @FieldLabel("coverHeight")
        public int coverHeight;
    }
}
