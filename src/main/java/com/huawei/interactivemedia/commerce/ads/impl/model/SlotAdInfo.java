/*
 * Groups the ads returned for one slot: the slot id, its MaterialMeta list and a list of AdItem
 * entries under sortedAdItems, each field bound to a serialized key. It is the element type of the
 * datas list in QueryAdInfoResponse.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model;

import java.util.List;

import unnamed.SerializedName;

/**
 * Describes the ads returned for one slot.
 */
public class SlotAdInfo {
    @SerializedName("adInfos")
    private List<MaterialMeta> adInfos;

    @SerializedName("slotId")
    private String slotId;

    /**
     * Nothing here sorts this list or links it to adInfos; it keeps whatever order was
     * deserialized or set.
     */
    @SerializedName("sortedAdItems")
    private List<AdItem> sortedAdItems;

    public List<MaterialMeta> getAdInfos() {
        return adInfos;
    }

    public String getSlotId() {
        return slotId;
    }

    public List<AdItem> getSortedAdItems() {
        return sortedAdItems;
    }

    public void setAdInfos(List<MaterialMeta> adInfos) {
        this.adInfos = adInfos;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSortedAdItems(List<AdItem> sortedAdItems) {
        this.sortedAdItems = sortedAdItems;
    }
}
