/*
 * Menu card layout node with no fields of its own beyond LayoutNode.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

public class MenuCardData extends LayoutNode {
    public MenuCardData(String uri) {
        super(uri);
    }
}
