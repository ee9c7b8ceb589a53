/*
 * Image card layout node whose only data field is a link string labelled "link".
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class ImageCardData extends LayoutNode {
    public ImageCardData(String uri) {
        super(uri);
    }

    @FieldLabel("link")
    public String link;
}
