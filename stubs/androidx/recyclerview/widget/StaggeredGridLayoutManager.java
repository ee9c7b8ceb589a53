// Stand-in for androidx StaggeredGridLayoutManager: a small working replacement (each item goes to the
// shortest span; full-span items start below all spans).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends LaneLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
        setSpanCount(spanCount);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Properties properties = getProperties(context, attrs, defStyleAttr, defStyleRes);
        mOrientation = properties.orientation;
        setSpanCount(properties.spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != mLaneCount) {
            mLaneCount = spanCount;
            invalidateSizes();
            requestLayout();
        }
    }

    public int getSpanCount() {
        return mLaneCount;
    }

    public void setOrientation(int orientation) {
        if (orientation != mOrientation) {
            mOrientation = orientation;
            invalidateSizes();
            requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGapStrategy(int gapStrategy) {
        mGapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return mGapStrategy;
    }

    public void invalidateSpanAssignments() {
        invalidateSizes();
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return isVertical()
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    boolean isFullSpan(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams && ((LayoutParams) lp).isFullSpan();
    }

    @Override
    int[] place(int position, int[] laneEnds, boolean fullSpan, Placement cursor) {
        if (fullSpan) {
            int start = 0;
            for (int end : laneEnds) {
                start = Math.max(start, end);
            }
            return new int[] {0, mLaneCount, start};
        }
        int lane = 0;
        for (int i = 1; i < laneEnds.length; i++) {
            if (laneEnds[i] < laneEnds[lane]) {
                lane = i;
            }
        }
        return new int[] {lane, 1, laneEnds[lane]};
    }

    @Override
    void onItemPlaced(View child, int firstLane, int span) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof LayoutParams && ((LayoutParams) lp).mSpanIndex != firstLane) {
            ((LayoutParams) lp).mSpanIndex = firstLane;
            ((LayoutParams) lp).mInsetsDirty = true;
        }
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return fill(into, findVisible(true, false));
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return fill(into, findVisible(true, true));
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return fill(into, findVisible(false, false));
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return fill(into, findVisible(false, true));
    }

    private int[] fill(int[] into, int overall) {
        int[] out = into != null && into.length >= mLaneCount ? into : new int[mLaneCount];
        for (int lane = 0; lane < mLaneCount; lane++) {
            out[lane] = RecyclerView.NO_POSITION;
        }
        boolean first = overall == findVisible(true, false) || overall == findVisible(true, true);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isViewPartiallyVisible(child, false, false)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int lane = lp.mSpanIndex;
            int position = getPosition(child);
            if (lane >= 0 && lane < mLaneCount
                    && (out[lane] == RecyclerView.NO_POSITION || (first ? position < out[lane] : position > out[lane]))) {
                out[lane] = position;
            }
        }
        return out;
    }

    /** Layout params of a staggered grid item: its span and whether it takes the full row. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;
        boolean mFullSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return mFullSpan;
        }

        public final int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
