/*
 * Ties an id to an associatedSlotId and an integer dspType, read from JSON through Gson. The
 * public constants name the dspType values 0 to 3, plus -1 for invalid.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    public static final int DSP_TYPE_INVALID = -1;

    public static final int DSP_TYPE_HW_AD = 0;

    public static final int DSP_TYPE_PROMOTION = 1;

    public static final int DSP_TYPE_GAME_JOINT = 2;

    public static final int DSP_TYPE_GAME_LIVE = 3;

    @SerializedName("id")
    private String id;
    @SerializedName("associatedSlotId")
    private String associatedSlotId;
    /**
     * Because the class has a no-argument constructor, Gson runs this initializer. JSON without
     * dspType therefore leaves -1, not 0, which is DSP_TYPE_HW_AD.
     */
    @SerializedName("dspType")
    private int dspType = DSP_TYPE_INVALID;

    public String getAssociatedSlotId() {
        return associatedSlotId;
    }

    public int getDspType() {
        return dspType;
    }

    public String getId() {
        return id;
    }

    public void setAssociatedSlotId(String associatedSlotId) {
        this.associatedSlotId = associatedSlotId;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setId(String id) {
        this.id = id;
    }
}
