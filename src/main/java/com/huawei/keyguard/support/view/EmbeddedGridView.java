/*
 * Grid view whose measured height covers all of its rows instead of a scrollable window.
 */
package com.huawei.keyguard.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class EmbeddedGridView extends GridView {

    private static final int COLUMN_COUNT = 2;

    public EmbeddedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits. With
        // AT_MOST, GridView sizes itself to its full content height.
        int spec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, spec);
    }
}
