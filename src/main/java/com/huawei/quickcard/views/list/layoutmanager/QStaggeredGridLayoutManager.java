/*
 * Lays out list items in a vertical staggered grid, starting at one span, for a RecyclerView
 * inside a Yoga flex layout. A position set through setPendingPosition is held until a layout pass
 * sees at least one item, then jumped to and cleared. Each measure pass dirties the view's Yoga
 * node, and smooth scrolling uses a PositionSmoothScroller aimed at the requested position.
 */
package com.huawei.quickcard.views.list.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.utils.YogaUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * {@link StaggeredGridLayoutManager}
 */
public class QStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private static final int DEFAULT_SPAN_COUNT = 1;
    private static final int DEFAULT_ORIENTATION = StaggeredGridLayoutManager.VERTICAL;

    private final YogaNode yogaNode;
    /**
     * -1 means no jump is waiting; onLayoutChildren consumes any value of 0 or above.
     */
    private int pendingPosition = -1;

    /**
     * construct of {@link QStaggeredGridLayoutManager}
     *
     * @param recyclerView {@link RecyclerView}
     */
    public QStaggeredGridLayoutManager(RecyclerView recyclerView) {
        // The staggered grid constructor takes no Context, so only span count and orientation are
        // passed.
        super(DEFAULT_SPAN_COUNT, DEFAULT_ORIENTATION);
        yogaNode = YogaUtils.getYogaNode(recyclerView);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty list keeps the position for a later pass; otherwise it is clamped, e.g. pending
        // 7 with 5 items scrolls to 4, then reset to -1 so it runs once.
        if (pendingPosition >= 0 && state.getItemCount() > 0) {
            scrollToPosition(Math.min(pendingPosition, state.getItemCount() - 1));
            pendingPosition = -1;
        }
        // 调用父类的onLayoutChildren去处理其余的情况
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
            int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // Dirtying the node makes Yoga measure this list again instead of reusing its cached size.
        if (yogaNode != null) {
            yogaNode.dirty();
        }
    }

    /**
     * Set target position.
     *
     * @param position position of item
     */
    public void setPendingPosition(@IntRange(from = 0) int position) {
        pendingPosition = position;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        PositionSmoothScroller positionSmoothScroller =
                new PositionSmoothScroller(recyclerView.getContext());
        positionSmoothScroller.setTargetPosition(position);
        startSmoothScroll(positionSmoothScroller);
    }
}
