/*
 * Column node with icon, picture info, title, code and a last-item flag, holding its child cards
 * as a list of WaterfallFlowCardData.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.List;

import unnamed.FieldLabel;

/**
 * Column card data holding a list of waterfall flow cards.
 *
 */
public class ColumnCardData extends LayoutNode {
    @FieldLabel("icon")
    public String icon;

    @FieldLabel("pictureInfo")
    public String pictureInfo;

    @FieldLabel("title")
    public String title;

    @FieldLabel("code")
    public String code;

    @FieldLabel("isLastOne")
    public boolean isLastOne;

    /**
     * Labelled "list" rather than by field name; null until set.
     */
    @FieldLabel("list")
    public List<WaterfallFlowCardData> columnList;

    public ColumnCardData(String uri) {
        super(uri);
    }
}
