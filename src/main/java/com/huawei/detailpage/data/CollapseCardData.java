/*
 * Layout node with text and a ratio kept as a string, plus an unlabelled collapsed flag that
 * starts false.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class CollapseCardData extends LayoutNode {
    @FieldLabel("text")
    public String text;

    @FieldLabel(value = "ratio")
    public String ratio;

    public boolean collapsed = false;

    public CollapseCardData(String uri) {
        super(uri);
    }
}
