package com.huawei.interactivemedia.commerce.ads.impl.model;

import java.util.List;

import unnamed.SerializedName;

/**
 * Which ad platform slots stand behind one of the app's slots.
 */
public class SlotMapping {
    @SerializedName("slotId")
    private String slotId;

    @SerializedName("slots")
    private List<SlotMappingItem> slots;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public List<SlotMappingItem> getSlots() {
        return slots;
    }

    public void setSlots(List<SlotMappingItem> slots) {
        this.slots = slots;
    }
}
