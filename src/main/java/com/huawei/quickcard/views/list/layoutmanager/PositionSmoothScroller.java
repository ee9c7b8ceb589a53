package com.huawei.quickcard.views.list.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls a list until the target item is at the start of the list.
 */
public class PositionSmoothScroller extends LinearSmoothScroller {
    public PositionSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
