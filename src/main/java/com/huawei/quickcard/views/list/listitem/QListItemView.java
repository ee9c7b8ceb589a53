/*
 * Lays out a list item's children with Yoga inside the bounds the list assigns, and lets the list
 * substitute the parent that getViewParent reports.
 */
package com.huawei.quickcard.views.list.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.huawei.quickcard.views.div.DivLayout;

import androidx.annotation.NonNull;

/**
 * List item, layout implements.
 */
public class QListItemView extends DivLayout {
    /**
     * Null until setViewParent is called; from then on getViewParent returns it instead of the
     * layout's own answer.
     */
    private ViewParent viewParent;

    public QListItemView(Context context) {
        super(context);
    }

    @Override
    public ViewParent getViewParent(@NonNull View view) {
        return viewParent == null ? super.getViewParent(view) : viewParent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int leftMargin = 0;
        final int topMargin = 0;
        final int rightMargin = 0;
        final int bottomMargin = 0;

        // Each spec is the item's own size with zero margins in UNSPECIFIED mode, e.g. left 0 and
        // right 300 give width 300; children are then placed from the item's own origin.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                (right - leftMargin) - (left + rightMargin), MeasureSpec.UNSPECIFIED);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (bottom - topMargin) - (top + bottomMargin), MeasureSpec.UNSPECIFIED);
        calculateYogaLayout(childWidthMeasureSpec, childHeightMeasureSpec);
        applyLayoutToView(getYogaNode(), 0, 0);
    }

    @Override
    public void setViewParent(ViewParent parent) {
        viewParent = parent;
    }
}
