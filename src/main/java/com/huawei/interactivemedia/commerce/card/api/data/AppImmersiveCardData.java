/*
 * Holds the parsed fields of an immersive app ad card as a layout node. Each FieldLabel gives the
 * JSON key a field is read from, and the app details, tracking and style data arrive as their own
 * JsonModel types.
 */
package com.huawei.interactivemedia.commerce.card.api.data;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.interactivemedia.commerce.card.api.model.AdAppInfo;
import com.huawei.interactivemedia.commerce.card.api.model.EventTrack;
import com.huawei.interactivemedia.commerce.card.api.model.StyleValue;

import unnamed.FieldLabel;

public class AppImmersiveCardData extends LayoutNode {
    /**
     * Has no FieldLabel, so it is not filled from the JSON and stays 0 unless code sets it.
     */
    public int cardType = 0;
    @FieldLabel("mainPic")
    public String mainPic;
    @FieldLabel("creativeId")
    public String creativeId;
    @FieldLabel("adId")
    public String adId;
    @FieldLabel("creativeTitle")
    public String creativeTitle;
    /**
     * DSP type
     */
    @FieldLabel("dspType")
    public String dspType;
    @FieldLabel("gepCode")
    public String gepCode;
    @FieldLabel("eventTrack")
    public EventTrack eventTrack;
    @FieldLabel("styleValue")
    public StyleValue styleValue;
    @FieldLabel("interactType")
    public int interactType;
    /**
     * appInfo App details corresponding to the creative
     */
    @FieldLabel("appInfo")
    public AdAppInfo appInfo;
    public AppImmersiveCardData(String id) {
        super(id);
    }
}
