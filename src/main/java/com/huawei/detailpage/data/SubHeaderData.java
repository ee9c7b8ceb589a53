/*
 * Sub header node whose headerTitle field is labelled "title".
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class SubHeaderData extends LayoutNode {
    @FieldLabel("title")
    public String headerTitle;

    public SubHeaderData(String uri) {
        super(uri);
    }
}
