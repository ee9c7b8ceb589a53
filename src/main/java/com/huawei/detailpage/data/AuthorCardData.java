/*
 * Layout node for an author, holding a head image string and an author name.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

public class AuthorCardData extends LayoutNode {
    @FieldLabel("authorHeadImage")
    public String authorHeadImage;

    @FieldLabel("author")
    public String author;

    public AuthorCardData(String uri) {
        super(uri);
    }
}
