/*
 * Video node with poster and video paths, a deeplink list and text, and a nested style bean;
 * position is an unlabelled plain field.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.List;

import unnamed.JsonBean;
import unnamed.FieldLabel;

public class VideoKitData extends LayoutNode {
    @FieldLabel("posterPath")
    public String posterPath;

    @FieldLabel("videoPath")
    public String videoPath;

    @FieldLabel("styleValue")
    public StyleValue styleValue;

    public int position = 0;

    @FieldLabel("deeplinks")
    public List<DeeplinkData.DeepLink> deepLinks;

    @FieldLabel("deeplinkText")
    public String deeplinkText;

    /**
     * This class represents StyleValue objects
     *
     */
    public static class StyleValue implements JsonBean {
        @FieldLabel("videoStyle")
        public Style videoStyle;
    }

    /**
     * This class represents style object
     *
     */
    public static class Style implements JsonBean {
        /**
         * The key is "aspect-ratio", not the field name, and the value is reached through
         * styleValue.videoStyle. It stays 0.0f when unset, so any code using it as a ratio must
         * handle zero.
         */
        @FieldLabel("aspect-ratio")
        public float aspectRatio = 0.0f;
    }

    public VideoKitData(String uri) {
        super(uri);
    }
}
