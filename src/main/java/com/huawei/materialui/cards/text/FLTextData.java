/*
 * Data node for the text card holding the content string and a row count, tagged with the labels
 * "content" and "rows"; rows defaults to 0, which FLText treats as no line limit.
 */
package com.huawei.materialui.cards.text;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

/**
 * 文字控件的数据
 */
public class FLTextData extends LayoutNode {

    @FieldLabel("content")
    String mContent;

    @FieldLabel("rows")
    int mRows;

    public FLTextData(String type) {
        super(type);
    }

    public String getContent() {
        return mContent;
    }

    public int getRows() {
        return mRows;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setRows(int rows) {
        mRows = rows;
    }

}
