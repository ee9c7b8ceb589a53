/*
 * Holds the parsed fields of an immersive media card as a layout node. Its deep links are read as
 * a list, and its container background comes from a nested style model.
 */
package com.huawei.interactivemedia.commerce.card.api.data;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.interactivemedia.commerce.card.api.model.DeepLink;

import java.util.List;

import unnamed.FieldLabel;
import unnamed.JsonModel;

public class MediaImmersiveCardData extends LayoutNode {
    public int cardType = 0;
    @FieldLabel("deeplinks")
    public List<DeepLink> deepLinks;
    @FieldLabel("descriptionText")
    public String descriptionText;
    @FieldLabel("mainTitle")
    public String mainTitle;
    @FieldLabel("deeplinkText")
    public String deeplinkText;
    @FieldLabel("mainPic")
    public String mainPic;
    @FieldLabel("miniPic")
    public String miniPic;
    /**
     * The type here is the nested StyleValue declared below, not the model class of the same name,
     * so the JSON shape is containerStyle, then background-color.
     */
    @FieldLabel("styleValue")
    public StyleValue styleValue;

    public MediaImmersiveCardData(String id) {
        super(id);
    }

    public static class StyleValue implements JsonModel {
        @FieldLabel("containerStyle")
        public ContainerStyle containerStyle;

        public static class ContainerStyle implements JsonModel {
            @FieldLabel("background-color")
            public String backgroundColor;
        }
    }
}
