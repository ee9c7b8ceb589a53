// Part of the stand-in for androidx RecyclerView: the shared engine of the linear, grid and staggered
// layout managers. Items are placed one after another along the scroll axis into lanes (columns of a
// vertical list); the main-axis size of each item is measured once and cached until the data changes.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

abstract class LaneLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    int mOrientation = RecyclerView.VERTICAL;
    int mLaneCount = 1;
    /** Pixels of content scrolled off the start. */
    int mScrollOffset;
    int mPendingPosition = RecyclerView.NO_POSITION;
    int mPendingOffset;
    /** Content length, known once a pass has placed the last item. */
    int mContentLength = -1;
    private final SparseArray<int[]> mItemSizes = new SparseArray<>(); // {mainSize, fullSpan}
    private final SparseArray<int[]> mPlacements = new SparseArray<>(); // {firstLane, span, start} of laid-out items
    private int mMeasuredItems;
    /** How the scroll axis is measured: EXACTLY in layout, the wrap mode while measuring wrapped content. */
    private int mMainMode = View.MeasureSpec.EXACTLY;
    private long mMeasuredTotal;

    /** Where the next item goes, given the lane ends; returns {firstLane, span, start}. */
    abstract int[] place(int position, int[] laneEnds, boolean fullSpan, Placement cursor);

    /** Per-pass state of the placement (a grid keeps its row). */
    static final class Placement {
        int lane;
        int rowStart;
        int rowEnd;
    }

    /** Called for each item placed (the staggered manager records the span index). */
    void onItemPlaced(View child, int firstLane, int span) {
    }

    boolean isFullSpan(View child) {
        return false;
    }

    boolean isVertical() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !isVertical();
    }

    @Override
    public boolean canScrollVertically() {
        return isVertical();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return isVertical()
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    int mainSpace() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int crossSpace() {
        return isVertical() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    void invalidateSizes() {
        mItemSizes.clear();
        mContentLength = -1;
        mMeasuredItems = 0;
        mMeasuredTotal = 0;
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        invalidateSizes();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        invalidateSizes();
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        invalidateSizes();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        invalidateSizes();
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        invalidateSizes();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        invalidateSizes();
        mScrollOffset = 0;
    }

    /** Measures a child to its lane width (times its span) and returns its main size with decorations and margins. */
    private int measureItem(View child, int span) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
        int laneSize = crossSpace() / mLaneCount;
        int crossSize = mLaneCount == 1 ? crossSpace() : laneSize * span;
        int wSpec;
        int hSpec;
        if (isVertical()) {
            int used = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            wSpec = mLaneCount == 1 && lp.width != ViewGroup.LayoutParams.MATCH_PARENT
                    ? getChildMeasureSpec(crossSize + used, View.MeasureSpec.EXACTLY, used, lp.width, false)
                    : View.MeasureSpec.makeMeasureSpec(Math.max(0, crossSize - used), View.MeasureSpec.EXACTLY);
            hSpec = getChildMeasureSpec(getHeight(), mMainMode, getPaddingTop() + getPaddingBottom()
                    + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin, lp.height, true);
            child.measure(wSpec, hSpec);
            return child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        }
        int used = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        hSpec = mLaneCount == 1 && lp.height != ViewGroup.LayoutParams.MATCH_PARENT
                ? getChildMeasureSpec(crossSize + used, View.MeasureSpec.EXACTLY, used, lp.height, false)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, crossSize - used), View.MeasureSpec.EXACTLY);
        wSpec = getChildMeasureSpec(getWidth(), mMainMode, getPaddingLeft() + getPaddingRight()
                + insets.left + insets.right + lp.leftMargin + lp.rightMargin, lp.width, true);
        child.measure(wSpec, hSpec);
        return child.getMeasuredWidth() + insets.left + insets.right + lp.leftMargin + lp.rightMargin;
    }

    /**
     * One layout pass: places items from the first one, adds the views that meet the window
     * [offset, offset + space) and scraps the rest. Returns the start of {@code findPosition} (or -1).
     */
    int layoutPass(RecyclerView.Recycler recycler, RecyclerView.State state, int offset, int space, int findPosition,
            boolean addViews) {
        int count = state.getItemCount();
        if (addViews) {
            detachAndScrapAttachedViews(recycler);
            mPlacements.clear();
        }
        int[] ends = new int[mLaneCount];
        Placement cursor = new Placement();
        int windowEnd = offset + space;
        int found = -1;
        boolean reachedEnd = true;
        for (int position = 0; position < count; position++) {
            int[] size = mItemSizes.get(position);
            View view = null;
            if (size == null) {
                view = recycler.getViewForPosition(position);
                boolean full = isFullSpan(view);
                int[] probe = place(position, ends.clone(), full, copy(cursor));
                onItemPlaced(view, probe[0], probe[1]);
                int main = measureItem(view, probe[1]);
                size = new int[] {main, full ? 1 : 0};
                mItemSizes.put(position, size);
                mMeasuredItems++;
                mMeasuredTotal += main;
            }
            int[] where = place(position, ends, size[1] == 1, cursor);
            int start = where[2];
            int end = start + size[0];
            if (position == findPosition) {
                found = start;
            }
            // an empty item that starts in the window is laid out too, so it is measured again when its content comes
            boolean visible = addViews && (end > offset || start >= offset) && start < windowEnd;
            if (visible && view == null) {
                // a shown item is measured on every pass, so a view whose content changed gets its new size
                view = recycler.getViewForPosition(position);
                onItemPlaced(view, where[0], where[1]);
                int main = measureItem(view, where[1]);
                if (main != size[0]) {
                    mMeasuredTotal += main - size[0];
                    size[0] = main;
                    end = start + main;
                    mContentLength = -1;
                    visible = end > offset || start >= offset;
                }
            }
            if (visible) {
                addView(view);
                int laneSize = crossSpace() / mLaneCount;
                int crossStart = where[0] * laneSize;
                int crossEnd = mLaneCount == 1 ? crossSpace() : crossStart + laneSize * where[1];
                if (mLaneCount == 1 && isVertical()) {
                    crossEnd = Math.max(crossEnd, crossStart);
                }
                int mainStart = start - offset;
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (isVertical()) {
                    int left = getPaddingLeft() + crossStart;
                    int right = mLaneCount == 1 ? left + getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
                            : getPaddingLeft() + crossEnd;
                    layoutDecoratedWithMargins(view, left, getPaddingTop() + mainStart, right, getPaddingTop() + mainStart + size[0]);
                } else {
                    int top = getPaddingTop() + crossStart;
                    int bottom = mLaneCount == 1 ? top + getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
                            : getPaddingTop() + crossEnd;
                    layoutDecoratedWithMargins(view, getPaddingLeft() + mainStart, top, getPaddingLeft() + mainStart + size[0], bottom);
                }
                mPlacements.put(position, where);
            } else if (view != null) {
                recycler.recycleView(view);
            }
            for (int lane = where[0]; lane < where[0] + where[1] && lane < mLaneCount; lane++) {
                ends[lane] = Math.max(ends[lane], end);
            }
            int minEnd = Integer.MAX_VALUE;
            for (int e : ends) {
                minEnd = Math.min(minEnd, e);
            }
            if (minEnd >= windowEnd && position >= findPosition && position < count - 1) {
                reachedEnd = false;
                break;
            }
        }
        if (reachedEnd) {
            int max = 0;
            for (int e : ends) {
                max = Math.max(max, e);
            }
            mContentLength = max;
        }
        return found;
    }

    private static Placement copy(Placement p) {
        Placement c = new Placement();
        c.lane = p.lane;
        c.rowStart = p.rowStart;
        c.rowEnd = p.rowEnd;
        return c;
    }

    int clampOffset(int offset) {
        int max = mContentLength < 0 ? Integer.MAX_VALUE : Math.max(0, mContentLength - mainSpace());
        return Math.max(0, Math.min(offset, max));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        int space = mainSpace();
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            int target = Math.min(mPendingPosition, state.getItemCount() - 1);
            int start = layoutPass(recycler, state, 0, 0, target, false);
            mScrollOffset = Math.max(0, start - mPendingOffset);
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        layoutPass(recycler, state, mScrollOffset, space, -1, true);
        int clamped = clampOffset(mScrollOffset);
        if (clamped != mScrollOffset) {
            mScrollOffset = clamped;
            layoutPass(recycler, state, mScrollOffset, space, -1, true);
        }
    }

    int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 && state.getItemCount() == 0 || delta == 0) {
            return 0;
        }
        int space = mainSpace();
        int old = mScrollOffset;
        int target = Math.max(0, old + delta);
        layoutPass(recycler, state, target, space, -1, true);
        int clamped = clampOffset(target);
        if (clamped != target) {
            target = clamped;
            layoutPass(recycler, state, target, space, -1, true);
        }
        mScrollOffset = target;
        return target - old;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? 0 : scrollBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        requestLayout();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int mainSpec = isVertical() ? heightSpec : widthSpec;
        if (View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.EXACTLY || mRecyclerView.getAdapter() == null) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // wrap the content along the scroll axis: give the view its cross size, place the items, take their length
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(width, height);
        mRecyclerView.layoutForMeasure(width, height);
        state.mItemCount = mRecyclerView.getAdapter().getItemCount();
        int limit = View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.AT_MOST ? View.MeasureSpec.getSize(mainSpec) : Integer.MAX_VALUE / 2;
        mContentLength = -1;
        mMainMode = View.MeasureSpec.getMode(mainSpec);
        invalidateSizes();
        try {
            layoutPass(recycler, state, 0, limit, -1, false);
        } finally {
            mMainMode = View.MeasureSpec.EXACTLY;
        }
        int content = mContentLength >= 0 ? mContentLength : limit;
        // sizes measured for wrapping are measured again against the final size
        invalidateSizes();
        if (isVertical()) {
            int h = chooseSize(heightSpec, content + getPaddingTop() + getPaddingBottom(), getMinimumHeight());
            setMeasuredDimension(chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()), h);
        } else {
            int w = chooseSize(widthSpec, content + getPaddingLeft() + getPaddingRight(), getMinimumWidth());
            setMeasuredDimension(w, chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
        }
        mRecyclerView.layoutForMeasure(-1, -1);
    }

    @Override
    public int getWidth() {
        int w = mRecyclerView == null ? 0 : mRecyclerView.measuringWidth();
        return w >= 0 ? w : super.getWidth();
    }

    @Override
    public int getHeight() {
        int h = mRecyclerView == null ? 0 : mRecyclerView.measuringHeight();
        return h >= 0 ? h : super.getHeight();
    }

    private int estimatedContentLength(RecyclerView.State state) {
        if (mContentLength >= 0) {
            return mContentLength;
        }
        if (mMeasuredItems == 0) {
            return mainSpace();
        }
        long avg = mMeasuredTotal / mMeasuredItems;
        return (int) Math.max(mainSpace(), avg * state.getItemCount() / mLaneCount);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return isVertical() ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return isVertical() ? estimatedContentLength(state) : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return isVertical() ? mainSpace() : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return isVertical() ? 0 : mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return isVertical() ? 0 : estimatedContentLength(state);
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return isVertical() ? 0 : mainSpace();
    }

    @Override
    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int first = getPosition(getChildAt(0));
        for (int i = 1; i < getChildCount(); i++) {
            first = Math.min(first, getPosition(getChildAt(i)));
        }
        int direction = targetPosition < first ? -1 : 1;
        return isVertical() ? new android.graphics.PointF(0, direction) : new android.graphics.PointF(direction, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** Position of the first (or last) child whose visible part is within the window; -1 if none. */
    int findVisible(boolean first, boolean completely) {
        int best = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isViewPartiallyVisible(child, completely, false)) {
                continue;
            }
            int position = getPosition(child);
            if (best == RecyclerView.NO_POSITION || (first ? position < best : position > best)) {
                best = position;
            }
        }
        return best;
    }
}
