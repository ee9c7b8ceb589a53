/*
 * Title card node with an article title and a subtitle whose field and label are both spelled
 * articleSubtile.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class TitleCardData extends LayoutNode {
    @FieldLabel("articleTitle")
    public String articleTitle;

    @FieldLabel("articleSubtile")
    public String articleSubtile;

    public TitleCardData(String uri) {
        super(uri);
    }
}
