package com.huawei.page.tabs;

import com.huawei.flexiblelayout.data.FLNodeData;

import unnamed.FieldLabel;

/**
 * Data of Tabs.
 */
public class TabsData extends FLNodeData {

    /**
     * Tabs interaction type.
     */
    @FieldLabel("interactionType")
    private String interactionType = "messagechannel";

    /**
     * Only "horizontal" changes the layout. Any other value is laid out as vertical by TabsNode.
     */
    @FieldLabel("orientation")
    private String orientation = "vertical";

    /**
     * Stays 0 when absent. It is passed to the tabs interaction as its default index.
     */
    @FieldLabel("defaultItem")
    private int defaultItemIndex;

    /**
     * Create tabs data with id.
     *
     * @param id Tabs id.
     */
    public TabsData(String id) {
        super(id);
    }

    /**
     * Get Tabs default item index.
     *
     * @return Tabs default item index.
     */
    public int getDefaultItem() {
        return defaultItemIndex;
    }

    /**
     * Get Tabs orientation.
     *
     * @return Tabs orientation.
     */
    public String getOrientation() {
        return orientation;
    }

    /**
     * Get Tabs interaction type.
     *
     * @return Tabs interaction type.
     */
    public String getInteractionType() {
        return interactionType;
    }

    @Override
    public String getReuseIdentifier() {
        // Orientation is part of the reuse key, because layout rules are fixed when the view is
        // built. A view built for one orientation must not be reused for the other.
        return super.getReuseIdentifier() + "@"
            + "orientation=" + orientation;
    }

    /**
     * TabsNode compares only against HORIZONTAL.
     */
    public interface Orientation {
        /**
         * TabItem display direction: horizontal.
         */
        String HORIZONTAL = "horizontal";

        /**
         * TabItem display direction: vertical.
         */
        String VERTICAL = "vertical";
    }
}
