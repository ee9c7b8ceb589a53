/*
 * Layout node for an ad's app card, holding creative id and title, interaction code, gepCode,
 * event tracking and the AdAppInfo bean; position is an unlabelled plain field.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.JsonBean;
import unnamed.FieldLabel;

public class AppInfoData extends LayoutNode {
    @FieldLabel("creativeId")
    public String creativeId;

    @FieldLabel("creativeTitle")
    public String creativeTitle;

    /**
     * Uses its own nested StyleValue and Style, shaped like those in AdFeedData but separate
     * types, so one can't be assigned to the other.
     */
    @FieldLabel("styleValue")
    public StyleValue styleValue;

    @FieldLabel("eventTrack")
    public EventTrack eventTrack;

    @FieldLabel("interactType")
    public int interactType;

    @FieldLabel("gepCode")
    public String gepCode;

    @FieldLabel("appInfo")
    public AdAppInfo appInfo;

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
        @FieldLabel("isBottom")
        public String isBottom = "0";
    }

    public AppInfoData(String uri) {
        super(uri);
    }
}
