package com.huawei.page.tabitem;

import com.huawei.flexiblelayout.data.FLNodeData;

import unnamed.FieldLabel;

/**
 * Tab strip data. Its children become the tab buttons, in order.
 */
public class TabItemData extends FLNodeData {
    @FieldLabel("interactionType")
    private String interactionType;

    /**
     * Stays 0 when "defaultItem" is absent, so index 0 is then passed to selectItem.
     */
    @FieldLabel("defaultItem")
    private int defaultItemIndex;

    public TabItemData(String id) {
        super(id);
    }

    /**
     * Set interaction type.
     *
     * @param interactionType Interaction type.
     */
    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    /**
     * Get interaction type.
     *
     * @return Interaction type.
     */
    public String getInteractionType() {
        return interactionType;
    }

    /**
     * Get default item index.
     * 获取默认item。
     *
     * @return Index of default item.
     */
    int getDefaultItem() {
        return defaultItemIndex;
    }
}
