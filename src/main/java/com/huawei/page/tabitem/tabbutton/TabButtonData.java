/*
 * Data for one tab button: its name, icon, and its style when not selected and when selected, each
 * held as a string under its own FieldLabel key. There are no setters here, so these values can
 * only be read through the getters.
 */
package com.huawei.page.tabitem.tabbutton;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class TabButtonData extends LayoutNode {
    @FieldLabel("name")
    private String name;

    @FieldLabel("icon")
    private String icon;

    @FieldLabel("normalStyle")
    private String normalStyle;

    @FieldLabel("selectedStyle")
    private String selectedStyle;

    public TabButtonData(String id) {
        super(id);
    }

    /**
     * 获取标签页名称。
     *
     * @return 标签页名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取标签按钮图标。
     *
     * @return 图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取标签按钮在未选中时的样式。
     *
     * @return 标签按钮在未选中时的样式
     */
    public String getNormalStyle() {
        return normalStyle;
    }

    /**
     * 获取标签按钮在选中时的样式。
     *
     * @return 标签按钮在选中时的样式
     */
    public String getSelectedStyle() {
        return selectedStyle;
    }
}
