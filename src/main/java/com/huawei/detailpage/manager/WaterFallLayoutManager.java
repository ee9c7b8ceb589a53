/*
 * Lays out a staggered grid in which cells tagged "WaterfallFlowCard" get a computed card width
 * and horizontal position from the side and middle gap sizes read from resources, while other
 * cells use the stock layout. The RecyclerView passed to the second constructor supplies the width
 * for these sums. The attribute-based constructor leaves it null, which sends every cell down the
 * stock path. A layout pass that throws IndexOutOfBoundsException is logged and dropped, and
 * smooth scrolls go through DetailPageSmoothScroller.
 */
package com.huawei.detailpage.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.magazine.R;

import unnamed.LogHub;
import androidx.annotation.NonNull;

/**
 * 瀑布流LayoutManager
 *
 */
public class WaterFallLayoutManager extends StaggeredGridLayoutManager {
    public static final String LOG_TAG = "WaterFallLayoutManager";

    /**
     * 左侧开始边缘宽度
     */
    private int sideEdgeStart;

    /**
     * 右侧结束边缘宽度
     */
    private int sideEdgeEnd;

    /**
     * 中间边缘宽度
     */
    private int middleEdge;

    private RecyclerView recyclerView;

    public WaterFallLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WaterFallLayoutManager(@NonNull RecyclerView mRecyclerView, int spanCount, int orientation) {
        super(spanCount, orientation);

        this.recyclerView = mRecyclerView;

        // Both outer gaps read the same dimension, so the start and end edges are always equal.
        sideEdgeStart = mRecyclerView.getContext().getResources().getDimensionPixelOffset(
                R.dimen.water_fall_side_edge);
        sideEdgeEnd = mRecyclerView.getContext().getResources().getDimensionPixelOffset(
                R.dimen.water_fall_side_edge);
        middleEdge = mRecyclerView.getContext().getResources().getDimensionPixelOffset(
                R.dimen.water_fall_middle_edge);

    }

    @Override
    public void layoutDecoratedWithMargins(@NonNull View child, int left, int top, int right, int bottom) {
        // A tagged cell must be a FrameLayout whose first child has MarginLayoutParams, or the
        // casts below throw.
        if (child.getTag() == null || !child.getTag().equals("WaterfallFlowCard") || recyclerView == null) {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom);
            return;
        }

        // 计算宽度
        int pos = getSpanCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child
                .getLayoutParams();
        int sp = layoutParams.getSpanIndex();
        FrameLayout frameLayout = (FrameLayout) child;
        ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getChildAt(0)
                .getLayoutParams();
        // Splits the width left after both outer gaps and the gaps between columns evenly; e.g.
        // width 1080, edges 24, middle 12 and two spans give (1080-24-24-12)/2 = 510.
        int itemWidth = (recyclerView.getWidth() - sideEdgeStart - sideEdgeEnd - middleEdge * (pos - 1)) / pos;
        cardLayoutParams.width = itemWidth;

        // 设置左边距
        int leftAdd = 0;
        // Column 0 starts at 0; with the numbers above, column 1 starts at 24 + 510 = 534.
        if (sp > 0) {
            leftAdd = sideEdgeStart + (itemWidth) +
                    (itemWidth + middleEdge) * (sp - 1);
        }

        // 设置右边距
        int rightAdd = 0;
        // Only columns strictly between the first and the last get a computed right edge; the
        // others keep the right edge the layout manager passed in.
        if (sp > 0 && sp < pos - 1) {
            // 中间列
            rightAdd = leftAdd + itemWidth + middleEdge;
        } else {
            // 第一列和最后一列
            rightAdd = right;
        }
        child.layout(leftAdd, top, rightAdd, bottom);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            // The failed pass is abandoned rather than rethrown, so the list keeps whatever layout
            // it had.
            LogHub.INSTANCE.e(LOG_TAG, "IndexOutOfBoundsException:" + ex.getMessage());
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call builds a new scroller, so a scroll started before is replaced when this one
        // starts.
        RecyclerView.SmoothScroller smoothScroller = new DetailPageSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
