/*
 * Layout node holding one text string, labelled "text", built from a uri.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class ArticleContentCardData extends LayoutNode {
    @FieldLabel("text")
    public String text;

    public ArticleContentCardData(String uri) {
        super(uri);
    }
}
