/*
 * Feed card node for an ad with text, image and deeplink fields plus a nested style bean; position
 * is a plain field without a label.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.List;

import unnamed.JsonBean;
import unnamed.FieldLabel;

public class AdFeedData extends LayoutNode {
    @FieldLabel("miniPic")
    public String miniPic;

    @FieldLabel("mainTitle")
    public String mainTitle;

    @FieldLabel("descriptionText")
    public String descriptionText;

    @FieldLabel("deeplinkButtonText")
    public String deeplinkButtonText;

    @FieldLabel("deeplinkText")
    public String deeplinkText;

    /**
     * The key "deeplinks" differs in case from the field; both this list and the single deepLink
     * below reuse DeeplinkData.DeepLink.
     */
    @FieldLabel("deeplinks")
    public List<DeeplinkData.DeepLink> deepLinks;

    @FieldLabel("deeplink")
    public DeeplinkData.DeepLink deepLink;

    @FieldLabel("styleValue")
    public StyleValue styleValue;

    public int position = 0;

    /**
     * This class represents StyleValue objects.
     *
     */
    public static class StyleValue implements JsonBean {
        @FieldLabel("style")
        public Style style;
    }

    /**
     * This class represents Style objects.
     *
     */
    public static class Style implements JsonBean {
        /**
         * A string flag, not a boolean, defaulting to "0" when unset.
         */
        @FieldLabel("isBottom")
        public String isBottom = "0";
    }

    public AdFeedData(String uri) {
        super(uri);
    }
}
