/*
 * Card of type "text" that creates an FLTextView and fills it from an FLTextData node; createView
 * must run first, since bindData does nothing while the view is null.
 */
package com.huawei.materialui.cards.text;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;

/**
 * 基础控件，传入文字展示
 */
public class FLText extends BaseCard<FLTextData> {

    public static final String TYPE_NAME = "text";

    /**
     * View节点
     */
    FLTextView textView;

    private FLTextData data;

    @Override
    protected View createView(FlexibleLayoutContext context, ViewGroup parent) {
        textView = new FLTextView(context.getContext());
        return textView;
    }

    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup parent, FLTextData data) {
        // Skipping by reference means that rebinding the same data object, even after its fields
        // were changed in place, does not update the view.
        if (textView == null || data == null || this.data == data) {
            return;
        }
        this.data = data;
        // Null content clears text left by an earlier binding instead of keeping it.
        if (this.data.getContent() == null) {
            textView.setText("");
        } else {
            textView.setText(this.data.getContent());
        }
        // Rows of zero or less leave the max-lines limit as it was, so a limit from an earlier
        // binding stays.
        if (this.data.getRows() > 0) {
            textView.setMaxLines(this.data.getRows());
        }
    }

}
