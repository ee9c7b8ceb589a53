/*
 * Scrolls a RecyclerView to a target item at constant speed, taking the duration from the target's
 * combined horizontal and vertical offset.
 */
package com.huawei.detailpage.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 详情页自定义SmoothScroller
 *
 */
public class DetailPageSmoothScroller extends LinearSmoothScroller {

    public DetailPageSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Straight-line distance, e.g. dx 0 and dy -300 give 300; a target already in place gives
        // 0, hence time 0, and the action is left unchanged.
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForScrolling(distance);
        if (time > 0) {
            action.update(-dx, -dy, time, mLinearInterpolator);
        }
    }
}
