/*
 * A LinearLayout built from a PageContext's Context, with no behaviour of its own.
 */
package com.huawei.page;

import android.widget.LinearLayout;

import unnamed.PageContext;

public class PageView extends LinearLayout {
    public PageView(PageContext pageContext) {
        super(pageContext.getContext());
    }
}
