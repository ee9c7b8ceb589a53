// Stand-in for androidx RecyclerView: a small working replacement (binds its adapter's items through a
// layout manager, recycles their holders by view type, scrolls by touch, fling and smooth scroll).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    Adapter mAdapter;
    LayoutManager mLayout;
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveItemTouchListener;
    private OnScrollListener mScrollListener;
    private final AdapterDataObserver mObserver = new DataObserver();
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mHasFixedSize;
    private boolean mInLayout;
    private boolean mNestedScrollingEnabled = true;
    private ItemAnimator mItemAnimator;
    private final ViewFlinger mViewFlinger;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mInitialTouchX;
    private float mInitialTouchY;
    private final Rect mTmpRect = new Rect();
    private boolean mClipToPadding = true;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mViewFlinger = new ViewFlinger();
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
    }

    // ---------------------------------------------------------------- adapter & layout manager

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAndRecycleViews();
        mRecycler.clear();
        if (adapter != mAdapter) {
            // holders of the old adapter are of its own classes: the new one must not get them
            mRecycler.getRecycledViewPool().clear();
        }
        Adapter old = mAdapter;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        if (mLayout != null) {
            mLayout.onAdapterChanged(old, adapter);
            mLayout.onItemsChanged(this);
        }
        mState.mStructureChanged = true;
        requestLayout();
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        stopScroll();
        if (mLayout != null) {
            removeAndRecycleViews();
            mLayout.mRecyclerView = null;
        }
        mRecycler.clear();
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.mRecyclerView = this;
            layout.onAttachedToWindow(this);
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    private void removeAndRecycleViews() {
        if (mLayout != null) {
            mLayout.removeAndRecycleAllViews(mRecycler);
        } else {
            removeAllViews();
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemViewCacheSize(int size) {
        mRecycler.setViewCacheSize(size);
    }

    public RecycledViewPool getRecycledViewPool() {
        return mRecycler.getRecycledViewPool();
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        mRecycler.mPool = pool != null ? pool : new RecycledViewPool();
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        mClipToPadding = clipToPadding;
        super.setClipToPadding(clipToPadding);
    }

    @Override
    public boolean getClipToPadding() {
        return mClipToPadding;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mNestedScrollingEnabled = enabled;
        super.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mNestedScrollingEnabled;
    }

    // ---------------------------------------------------------------- decorations & listeners

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) {
            mItemDecorations.add(decor);
        } else {
            mItemDecorations.add(index, decor);
        }
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mItemDecorations.get(index);
    }

    public void invalidateItemDecorations() {
        markItemDecorInsetsDirty();
        requestLayout();
    }

    void markItemDecorInsetsDirty() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) {
                ((LayoutParams) lp).mInsetsDirty = true;
            }
        }
    }

    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mInsetsDirty) {
            return lp.mDecorInsets;
        }
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mItemDecorations) {
            mTmpRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(mTmpRect, child, this, mState);
            insets.left += mTmpRect.left;
            insets.top += mTmpRect.top;
            insets.right += mTmpRect.right;
            insets.bottom += mTmpRect.bottom;
        }
        lp.mInsetsDirty = false;
        return insets;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mActiveItemTouchListener == listener) {
            mActiveItemTouchListener = null;
        }
    }

    // ---------------------------------------------------------------- measure / layout / draw

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        dispatchLayout();
    }

    void dispatchLayout() {
        if (mLayout == null || mAdapter == null) {
            if (getChildCount() > 0 && mLayout != null) {
                mLayout.removeAndRecycleAllViews(mRecycler);
            }
            return;
        }
        mInLayout = true;
        mState.mItemCount = mAdapter.getItemCount();
        mState.mInPreLayout = false;
        try {
            mLayout.onLayoutChildren(mRecycler, mState);
        } finally {
            mInLayout = false;
        }
        mState.mStructureChanged = false;
        mLayout.onLayoutCompleted(mState);
        mRecycler.clearScrap();
        dispatchOnScrolled(0, 0);
    }

    public boolean isComputingLayout() {
        return mInLayout;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDrawOver(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout == null) {
            return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mLayout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (mLayout == null) {
            return new LayoutParams(getContext(), attrs);
        }
        return mLayout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout == null) {
            return new LayoutParams(p);
        }
        return mLayout.generateLayoutParams(p);
    }

    // ---------------------------------------------------------------- holders & positions

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this && child.getParent() != null) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return getChildViewHolderInt(child);
    }

    static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public View findContainingItemView(View view) {
        View v = view;
        while (v != null && v.getParent() != this) {
            if (!(v.getParent() instanceof View)) {
                return null;
            }
            v = (View) v.getParent();
        }
        return v;
    }

    public ViewHolder findContainingViewHolder(View view) {
        View itemView = findContainingItemView(view);
        return itemView == null ? null : getChildViewHolder(itemView);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    @Deprecated
    public int getChildPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public long getChildItemId(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getItemId() : NO_ID;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && !holder.isInvalid() && holder.mPosition == position) {
                return holder;
            }
        }
        return null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    @Deprecated
    public ViewHolder findViewHolderForPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public ViewHolder findViewHolderForItemId(long id) {
        if (mAdapter == null || !mAdapter.hasStableIds()) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && holder.mItemId == id) {
                return holder;
            }
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public void onChildAttachedToWindow(View child) {
    }

    public void onChildDetachedFromWindow(View child) {
    }

    // ---------------------------------------------------------------- scrolling

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (state != SCROLL_STATE_SETTLING) {
            mViewFlinger.stop();
        }
        if (mLayout != null) {
            mLayout.onScrollStateChanged(state);
        }
        onScrollStateChanged(state);
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state);
        }
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrollStateChanged(this, state);
        }
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrollChanged(getScrollX(), getScrollY(), getScrollX() - dx, getScrollY() - dy);
        onScrolled(dx, dy);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(this, dx, dy);
        }
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrolled(this, dx, dy);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView does not support scrolling to an absolute position; like the library, ignore it.
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    /** Scrolls the content; returns {consumedX, consumedY}. */
    int[] scrollStep(int dx, int dy) {
        int consumedX = 0;
        int consumedY = 0;
        if (mLayout == null || mAdapter == null) {
            return new int[] {0, 0};
        }
        mState.mItemCount = mAdapter.getItemCount();
        mInLayout = true;
        try {
            if (dx != 0) {
                consumedX = mLayout.scrollHorizontallyBy(dx, mRecycler, mState);
            }
            if (dy != 0) {
                consumedY = mLayout.scrollVerticallyBy(dy, mRecycler, mState);
            }
        } finally {
            mInLayout = false;
        }
        mRecycler.clearScrap();
        return new int[] {consumedX, consumedY};
    }

    boolean scrollByInternal(int x, int y) {
        int[] consumed = scrollStep(x, y);
        if (consumed[0] != 0 || consumed[1] != 0) {
            dispatchOnScrolled(consumed[0], consumed[1]);
            awakenScrollBars();
            invalidate();
        }
        return consumed[0] != 0 || consumed[1] != 0;
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout == null) {
            return;
        }
        mLayout.scrollToPosition(position);
        awakenScrollBars();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) {
            return;
        }
        mLayout.smoothScrollToPosition(this, mState, position);
    }

    public void smoothScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy, null);
    }

    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        if (mLayout == null) {
            return;
        }
        if (!mLayout.canScrollHorizontally()) {
            dx = 0;
        }
        if (!mLayout.canScrollVertically()) {
            dy = 0;
        }
        if (dx != 0 || dy != 0) {
            mViewFlinger.smoothScrollBy(dx, dy, computeScrollDuration(dx, dy), interpolator);
        }
    }

    private int computeScrollDuration(int dx, int dy) {
        int distance = Math.max(Math.abs(dx), Math.abs(dy));
        int container = Math.max(1, Math.abs(dx) > Math.abs(dy) ? getWidth() : getHeight());
        float ratio = (float) distance / container;
        return Math.min((int) ((ratio + 1) * 300), 2000);
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) {
            return false;
        }
        if (!mLayout.canScrollHorizontally() || Math.abs(velocityX) < mMinFlingVelocity) {
            velocityX = 0;
        }
        if (!mLayout.canScrollVertically() || Math.abs(velocityY) < mMinFlingVelocity) {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));
        mViewFlinger.fling(velocityX, velocityY);
        return true;
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
        mViewFlinger.stop();
        if (mLayout != null && mLayout.mSmoothScroller != null) {
            mLayout.mSmoothScroller.stop();
        }
    }

    public int getMinFlingVelocity() {
        return mMinFlingVelocity;
    }

    public int getMaxFlingVelocity() {
        return mMaxFlingVelocity;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mLayout == null || !mLayout.canScrollVertically()) {
            return false;
        }
        return mLayout.canScrollInDirection(direction, true, mState);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mLayout == null || !mLayout.canScrollHorizontally()) {
            return false;
        }
        return mLayout.canScrollInDirection(direction, false, mState);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollOffset(mState);
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollRange(mState);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollExtent(mState);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollOffset(mState);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollRange(mState);
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollExtent(mState);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveItemTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveItemTouchListener = listener;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                resetVelocity();
                mVelocityTracker.addMovement(e);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(e);
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    float dx = e.getX() - mInitialTouchX;
                    float dy = e.getY() - mInitialTouchY;
                    boolean start = (mLayout.canScrollHorizontally() && Math.abs(dx) > mTouchSlop)
                            || (mLayout.canScrollVertically() && Math.abs(dy) > mTouchSlop);
                    if (start) {
                        mLastTouchX = e.getX();
                        mLastTouchY = e.getY();
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                }
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        if (mActiveItemTouchListener != null) {
            mActiveItemTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveItemTouchListener = null;
            }
            return true;
        }
        boolean canH = mLayout.canScrollHorizontally();
        boolean canV = mLayout.canScrollVertically();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = e.getX();
                mInitialTouchY = mLastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = e.getX();
                float y = e.getY();
                int dx = (int) (mLastTouchX - x);
                int dy = (int) (mLastTouchY - y);
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    if ((canH && Math.abs(x - mInitialTouchX) > mTouchSlop) || (canV && Math.abs(y - mInitialTouchY) > mTouchSlop)) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    scrollByInternal(canH ? dx : 0, canV ? dy : 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int vx = canH ? (int) -mVelocityTracker.getXVelocity() : 0;
                int vy = canV ? (int) -mVelocityTracker.getYVelocity() : 0;
                if (mScrollState != SCROLL_STATE_DRAGGING || !fling(vx, vy)) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                resetVelocity();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                resetVelocity();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    private void resetVelocity() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mLayout != null) {
            mLayout.onDetachedFromWindow(this, mRecycler);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayout != null) {
            mLayout.onAttachedToWindow(this);
        }
    }

    /** Drives flings and smooth scrolls, one step a frame. */
    private class ViewFlinger implements Runnable {
        private final OverScroller mScroller;
        private int mLastFlingX;
        private int mLastFlingY;
        private boolean mRunning;

        ViewFlinger() {
            mScroller = new OverScroller(getContext(), new DecelerateInterpolator());
        }

        void fling(int vx, int vy) {
            setScrollState(SCROLL_STATE_SETTLING);
            mLastFlingX = 0;
            mLastFlingY = 0;
            mScroller.fling(0, 0, vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            post();
        }

        void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
            setScrollState(SCROLL_STATE_SETTLING);
            mLastFlingX = 0;
            mLastFlingY = 0;
            mScroller.startScroll(0, 0, dx, dy, duration);
            post();
        }

        private void post() {
            if (!mRunning) {
                mRunning = true;
                postOnAnimation(this);
            }
        }

        void stop() {
            removeCallbacks(this);
            mRunning = false;
            mScroller.abortAnimation();
        }

        @Override
        public void run() {
            mRunning = false;
            if (mLayout == null) {
                stop();
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                int dx = x - mLastFlingX;
                int dy = y - mLastFlingY;
                mLastFlingX = x;
                mLastFlingY = y;
                int[] consumed = scrollStep(dx, dy);
                if (consumed[0] != 0 || consumed[1] != 0) {
                    dispatchOnScrolled(consumed[0], consumed[1]);
                }
                SmoothScroller scroller = mLayout.mSmoothScroller;
                if (scroller != null && scroller.isRunning()) {
                    scroller.onAnimation(consumed[0], consumed[1]);
                }
                boolean blocked = (dx != 0 && consumed[0] == 0) || (dy != 0 && consumed[1] == 0);
                if (mScroller.isFinished() || blocked) {
                    mScroller.abortAnimation();
                    if (scroller == null || !scroller.isRunning()) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                } else {
                    post();
                }
            } else {
                SmoothScroller scroller = mLayout.mSmoothScroller;
                if (scroller != null && scroller.isRunning()) {
                    scroller.onAnimation(0, 0);
                }
                if (scroller == null || !scroller.isRunning()) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        }
    }

    void flingerSmoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
        mViewFlinger.smoothScrollBy(dx, dy, Math.max(duration, 1), interpolator);
    }

    // ---------------------------------------------------------------- data changes

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mState.mStructureChanged = true;
            mRecycler.markKnownViewsInvalid();
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null) {
                    holder.mFlags |= ViewHolder.FLAG_INVALID;
                }
            }
            if (mLayout != null) {
                mLayout.onItemsChanged(RecyclerView.this);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null && holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) {
                    holder.mFlags |= ViewHolder.FLAG_UPDATE;
                    holder.addPayload(payload);
                }
            }
            mRecycler.invalidateRange(positionStart, itemCount);
            if (mLayout != null) {
                mLayout.onItemsUpdated(RecyclerView.this, positionStart, itemCount, payload);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            offsetPositions(positionStart, itemCount);
            if (mLayout != null) {
                mLayout.onItemsAdded(RecyclerView.this, positionStart, itemCount);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null && holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) {
                    holder.mFlags |= ViewHolder.FLAG_REMOVED | ViewHolder.FLAG_INVALID;
                }
            }
            offsetPositions(positionStart + itemCount, -itemCount);
            if (mLayout != null) {
                mLayout.onItemsRemoved(RecyclerView.this, positionStart, itemCount);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder == null) {
                    continue;
                }
                if (holder.mPosition == fromPosition) {
                    holder.mPosition = toPosition;
                } else if (fromPosition < toPosition && holder.mPosition > fromPosition && holder.mPosition <= toPosition) {
                    holder.mPosition--;
                } else if (fromPosition > toPosition && holder.mPosition >= toPosition && holder.mPosition < fromPosition) {
                    holder.mPosition++;
                }
            }
            mRecycler.markKnownViewsInvalid();
            if (mLayout != null) {
                mLayout.onItemsMoved(RecyclerView.this, fromPosition, toPosition, itemCount);
            }
            requestLayout();
        }

        private void offsetPositions(int from, int offset) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null && !holder.isRemoved() && holder.mPosition >= from) {
                    holder.mPosition += offset;
                }
            }
            mRecycler.markKnownViewsInvalid();
        }
    }

    // ================================================================ nested types

    /** Supplies and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (hasStableIds()) {
                holder.mItemId = getItemId(position);
            }
            holder.mOwnerAdapter = this;
            onBindViewHolder(holder, position, holder.getUnmodifiedPayloads());
            holder.clearPayload();
            holder.mFlags &= ~(ViewHolder.FLAG_INVALID | ViewHolder.FLAG_UPDATE | ViewHolder.FLAG_REMOVED);
            holder.mFlags |= ViewHolder.FLAG_BOUND;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof LayoutParams) {
                ((LayoutParams) lp).mInsetsDirty = true;
            }
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return mObservable.hasObservers();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            mObservable.notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            mObservable.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            mObservable.notifyItemMoved(fromPosition, toPosition);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            mObservable.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            mObservable.notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            mObservable.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    static class AdapterDataObservable extends android.database.Observable<AdapterDataObserver> {
        boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }

        void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    /** Observes an adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** Holds an item view and its place in the adapter. */
    public abstract static class ViewHolder {
        static final int FLAG_BOUND = 1;
        static final int FLAG_UPDATE = 1 << 1;
        static final int FLAG_INVALID = 1 << 2;
        static final int FLAG_REMOVED = 1 << 3;
        static final int FLAG_NOT_RECYCLABLE = 1 << 4;

        public final View itemView;
        int mPosition = NO_POSITION;
        int mOldPosition = NO_POSITION;
        long mItemId = NO_ID;
        int mItemViewType = INVALID_TYPE;
        int mFlags;
        int mIsRecyclableCount;
        Adapter<? extends ViewHolder> mOwnerAdapter;
        RecyclerView mOwnerRecyclerView;
        private List<Object> mPayloads;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            if (mOwnerRecyclerView == null || isInvalid() || isRemoved()) {
                return NO_POSITION;
            }
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return mOwnerAdapter;
        }

        public final int getOldPosition() {
            return mOldPosition;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mIsRecyclableCount = recyclable ? mIsRecyclableCount - 1 : mIsRecyclableCount + 1;
            if (mIsRecyclableCount < 0) {
                mIsRecyclableCount = 0;
            }
            if (mIsRecyclableCount == 0) {
                mFlags &= ~FLAG_NOT_RECYCLABLE;
            } else {
                mFlags |= FLAG_NOT_RECYCLABLE;
            }
        }

        public final boolean isRecyclable() {
            return (mFlags & FLAG_NOT_RECYCLABLE) == 0;
        }

        boolean isInvalid() {
            return (mFlags & FLAG_INVALID) != 0;
        }

        boolean isRemoved() {
            return (mFlags & FLAG_REMOVED) != 0;
        }

        boolean needsUpdate() {
            return (mFlags & FLAG_UPDATE) != 0;
        }

        boolean isBound() {
            return (mFlags & FLAG_BOUND) != 0;
        }

        void addPayload(Object payload) {
            if (payload == null) {
                mFlags |= FLAG_INVALID;
                return;
            }
            if (mPayloads == null) {
                mPayloads = new ArrayList<>();
            }
            mPayloads.add(payload);
        }

        void clearPayload() {
            if (mPayloads != null) {
                mPayloads.clear();
            }
        }

        List<Object> getUnmodifiedPayloads() {
            if (isInvalid() || mPayloads == null || mPayloads.isEmpty()) {
                return Collections.emptyList();
            }
            return Collections.unmodifiableList(new ArrayList<>(mPayloads));
        }

        void resetInternal() {
            mFlags = 0;
            mPosition = NO_POSITION;
            mOldPosition = NO_POSITION;
            mItemId = NO_ID;
            mIsRecyclableCount = 0;
            clearPayload();
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition
                    + " id=" + mItemId + " type=" + mItemViewType + "}";
        }
    }

    /** Layout params of a RecyclerView child: its holder and its decoration insets. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        boolean mInsetsDirty = true;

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

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getLayoutPosition();
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getBindingAdapterPosition();
        }

        public int getAbsoluteAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getAbsoluteAdapterPosition();
        }

        public boolean isItemRemoved() {
            return mViewHolder != null && mViewHolder.isRemoved();
        }

        public boolean isItemChanged() {
            return mViewHolder != null && mViewHolder.needsUpdate();
        }

        public boolean viewNeedsUpdate() {
            return mViewHolder != null && mViewHolder.needsUpdate();
        }
    }

    /** Pools recycled holders by view type. */
    public static class RecycledViewPool {
        private static final int DEFAULT_MAX_SCRAP = 5;
        private final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseArray<Integer> mMax = new SparseArray<>();

        public void clear() {
            mScrap.clear();
        }

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            while (list != null && list.size() > max) {
                list.remove(list.size() - 1);
            }
        }

        public int getRecycledViewCount(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            return list == null ? 0 : list.size();
        }

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder scrap) {
            int type = scrap.getItemViewType();
            ArrayList<ViewHolder> list = mScrap.get(type);
            if (list == null) {
                list = new ArrayList<>();
                mScrap.put(type, list);
            }
            if (list.size() >= mMax.get(type, DEFAULT_MAX_SCRAP) || list.contains(scrap)) {
                return;
            }
            scrap.resetInternal();
            list.add(scrap);
        }
    }

    /** Hands out item views: reuses scrapped ones for their own position, else recycled ones (rebound). */
    public final class Recycler {
        final ArrayList<ViewHolder> mAttachedScrap = new ArrayList<>();
        final ArrayList<ViewHolder> mCachedViews = new ArrayList<>();
        RecycledViewPool mPool = new RecycledViewPool();
        private int mViewCacheMax = 2;

        public void clear() {
            mAttachedScrap.clear();
            for (ViewHolder holder : mCachedViews) {
                mPool.putRecycledView(holder);
            }
            mCachedViews.clear();
        }

        public void setViewCacheSize(int viewCount) {
            mViewCacheMax = viewCount;
            while (mCachedViews.size() > mViewCacheMax) {
                mPool.putRecycledView(mCachedViews.remove(0));
            }
        }

        public RecycledViewPool getRecycledViewPool() {
            return mPool;
        }

        public List<ViewHolder> getScrapList() {
            return Collections.unmodifiableList(mAttachedScrap);
        }

        public View getViewForPosition(int position) {
            return tryGetViewHolderForPosition(position).itemView;
        }

        ViewHolder tryGetViewHolderForPosition(int position) {
            if (mAdapter == null) {
                throw new IllegalStateException("No adapter attached");
            }
            if (position < 0 || position >= mAdapter.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position
                        + "). Item count:" + mAdapter.getItemCount() + " " + RecyclerView.this);
            }
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = findReusable(mAttachedScrap, position, type);
            if (holder == null) {
                holder = findReusable(mCachedViews, position, type);
            }
            if (holder == null) {
                holder = mPool.getRecycledView(type);
                if (holder == null) {
                    holder = mAdapter.createViewHolder(RecyclerView.this, type);
                }
            }
            if (!holder.isBound() || holder.needsUpdate() || holder.isInvalid() || holder.mPosition != position) {
                holder.mOwnerRecyclerView = RecyclerView.this;
                mAdapter.bindViewHolder(holder, position);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp == null) {
                rvLp = (LayoutParams) generateDefaultLayoutParams();
                holder.itemView.setLayoutParams(rvLp);
            } else if (!checkLayoutParams(lp)) {
                rvLp = (LayoutParams) generateLayoutParams(lp);
                holder.itemView.setLayoutParams(rvLp);
            } else {
                rvLp = (LayoutParams) lp;
            }
            rvLp.mViewHolder = holder;
            holder.mOwnerRecyclerView = RecyclerView.this;
            return holder;
        }

        private ViewHolder findReusable(ArrayList<ViewHolder> list, int position, int type) {
            for (int i = 0; i < list.size(); i++) {
                ViewHolder holder = list.get(i);
                if (holder.mPosition == position && holder.getItemViewType() == type && !holder.isInvalid()
                        && !holder.isRemoved()) {
                    list.remove(i);
                    return holder;
                }
            }
            return null;
        }

        void scrapView(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder != null) {
                mAttachedScrap.add(holder);
            }
        }

        public void recycleView(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder == null) {
                return;
            }
            if (mDetached.remove(view)) {
                removeDetachedView(view, false);
                dispatchChildDetached(holder);
            } else if (view.getParent() == RecyclerView.this) {
                removeView(view);
            }
            recycleViewHolderInternal(holder);
        }

        void recycleViewHolderInternal(ViewHolder holder) {
            mAttachedScrap.remove(holder);
            if (!holder.isRecyclable()) {
                return;
            }
            if (holder.isBound() && !holder.isInvalid() && !holder.isRemoved() && mViewCacheMax > 0) {
                if (mCachedViews.size() >= mViewCacheMax) {
                    ViewHolder oldest = mCachedViews.remove(0);
                    dispatchRecycled(oldest);
                }
                mCachedViews.add(holder);
            } else {
                dispatchRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        private void dispatchRecycled(ViewHolder holder) {
            if (mAdapter != null) {
                mAdapter.onViewRecycled(holder);
            }
            mPool.putRecycledView(holder);
        }

        /** Recycles what was scrapped in a layout pass and not laid out again. */
        void clearScrap() {
            ArrayList<ViewHolder> left = new ArrayList<>(mAttachedScrap);
            mAttachedScrap.clear();
            for (ViewHolder holder : left) {
                View view = holder.itemView;
                if (mDetached.remove(view)) {
                    removeDetachedView(view, false);
                    dispatchChildDetached(holder);
                } else if (view.getParent() == RecyclerView.this) {
                    removeViewInLayout(view);
                    dispatchChildDetached(holder);
                }
                recycleViewHolderInternal(holder);
            }
        }

        void markKnownViewsInvalid() {
            for (ViewHolder holder : mCachedViews) {
                holder.mFlags |= ViewHolder.FLAG_INVALID;
            }
            for (ViewHolder holder : new ArrayList<>(mCachedViews)) {
                mCachedViews.remove(holder);
                dispatchRecycled(holder);
            }
        }

        void invalidateRange(int start, int count) {
            for (ViewHolder holder : new ArrayList<>(mCachedViews)) {
                if (holder.mPosition >= start && holder.mPosition < start + count) {
                    mCachedViews.remove(holder);
                    holder.mFlags |= ViewHolder.FLAG_UPDATE;
                    dispatchRecycled(holder);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchChildAttached(ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewAttachedToWindow(holder);
        }
        onChildAttachedToWindow(holder.itemView);
    }

    @SuppressWarnings("unchecked")
    void dispatchChildDetached(ViewHolder holder) {
        if (mAdapter != null) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
        onChildDetachedFromWindow(holder.itemView);
    }

    /** What a layout pass knows: the item count and the smooth scroll target. */
    public static class State {
        int mItemCount;
        int mTargetPosition = NO_POSITION;
        boolean mInPreLayout;
        boolean mStructureChanged;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            return mInPreLayout;
        }

        public boolean didStructureChange() {
            return mStructureChanged;
        }

        public int getTargetScrollPosition() {
            return mTargetPosition;
        }

        public boolean hasTargetScrollPosition() {
            return mTargetPosition != NO_POSITION;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public boolean willRunSimpleAnimations() {
            return false;
        }

        @Override
        public String toString() {
            return "State{mTargetPosition=" + mTargetPosition + ", mItemCount=" + mItemCount + "}";
        }
    }

    /** Draws around and over items and sets their insets. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            onDrawOver(c, parent);
        }

        @Deprecated
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    /** Told of scroll state changes and scrolls. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Sees touches before the RecyclerView scrolls. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Item animations are not run by this replacement; the type is kept for the callers that set one. */
    public abstract static class ItemAnimator {
        private long mAddDuration = 120;
        private long mRemoveDuration = 120;
        private long mMoveDuration = 250;
        private long mChangeDuration = 250;

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public long getRemoveDuration() {
            return mRemoveDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }

        public long getMoveDuration() {
            return mMoveDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }

        public abstract void runPendingAnimations();

        public abstract void endAnimation(ViewHolder item);

        public abstract void endAnimations();

        public abstract boolean isRunning();
    }

    /** Scrolls towards a target position, frame by frame, until its view is laid out. */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        private RecyclerView mRecyclerView;
        private LayoutManager mLayoutManager;
        private boolean mPendingInitialRun;
        private boolean mRunning;
        private View mTargetView;
        private final Action mRecyclingAction = new Action(0, 0);

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public LayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        public boolean isPendingInitialRun() {
            return mPendingInitialRun;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.mLayout.getChildCount();
        }

        public int getChildPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildLayoutPosition(view);
        }

        public View findViewByPosition(int position) {
            return mRecyclerView == null ? null : mRecyclerView.mLayout.findViewByPosition(position);
        }

        public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof ScrollVectorProvider) {
                return ((ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(targetPosition);
            }
            return null;
        }

        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            mRecyclerView = recyclerView;
            mLayoutManager = layoutManager;
            if (mTargetPosition == NO_POSITION) {
                throw new IllegalArgumentException("Invalid target position");
            }
            recyclerView.mState.mTargetPosition = mTargetPosition;
            mRunning = true;
            mPendingInitialRun = true;
            mTargetView = findViewByPosition(mTargetPosition);
            onStart();
            onAnimation(0, 0);
        }

        protected final void stop() {
            if (!mRunning) {
                return;
            }
            mRunning = false;
            onStop();
            if (mRecyclerView != null) {
                mRecyclerView.mState.mTargetPosition = NO_POSITION;
            }
            mTargetView = null;
            mTargetPosition = NO_POSITION;
            mPendingInitialRun = false;
            if (mLayoutManager != null) {
                mLayoutManager.onSmoothScrollerStopped(this);
            }
            mLayoutManager = null;
            mRecyclerView = null;
        }

        void onAnimation(int dx, int dy) {
            RecyclerView recyclerView = mRecyclerView;
            if (!mRunning || recyclerView == null) {
                return;
            }
            mPendingInitialRun = false;
            if (mTargetView == null) {
                mTargetView = findViewByPosition(mTargetPosition);
            }
            if (mTargetView != null) {
                onTargetFound(mTargetView, recyclerView.mState, mRecyclingAction);
                mRecyclingAction.runIfNecessary(recyclerView);
                stop();
                return;
            }
            if (mTargetPosition < 0 || mTargetPosition >= recyclerView.mState.getItemCount()) {
                stop();
                return;
            }
            onSeekTargetStep(dx, dy, recyclerView.mState, mRecyclingAction);
            boolean hadJump = mRecyclingAction.hasJumpTarget();
            mRecyclingAction.runIfNecessary(recyclerView);
            if (hadJump && mRunning) {
                mTargetView = findViewByPosition(mTargetPosition);
            }
        }

        protected void onChildAttachedToWindow(View child) {
            if (getChildPosition(child) == getTargetPosition()) {
                mTargetView = child;
            }
        }

        protected abstract void onStart();

        protected abstract void onStop();

        protected abstract void onSeekTargetStep(int dx, int dy, State state, Action action);

        protected abstract void onTargetFound(View targetView, State state, Action action);

        /** What the scroller asks for next: a scroll by (dx, dy) over a duration, or a jump. */
        public static class Action {
            public static final int UNDEFINED_DURATION = Integer.MIN_VALUE;
            private int mDx;
            private int mDy;
            private int mDuration;
            private int mJumpToPosition = NO_POSITION;
            private Interpolator mInterpolator;
            private boolean mChanged;

            public Action(int dx, int dy) {
                this(dx, dy, UNDEFINED_DURATION, null);
            }

            public Action(int dx, int dy, int duration) {
                this(dx, dy, duration, null);
            }

            public Action(int dx, int dy, int duration, Interpolator interpolator) {
                mDx = dx;
                mDy = dy;
                mDuration = duration;
                mInterpolator = interpolator;
            }

            public void jumpTo(int targetPosition) {
                mJumpToPosition = targetPosition;
            }

            boolean hasJumpTarget() {
                return mJumpToPosition >= 0;
            }

            void runIfNecessary(RecyclerView recyclerView) {
                if (mJumpToPosition >= 0) {
                    int position = mJumpToPosition;
                    mJumpToPosition = NO_POSITION;
                    recyclerView.mLayout.scrollToPosition(position);
                    recyclerView.measure(MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), MeasureSpec.EXACTLY));
                    recyclerView.dispatchLayout();
                    mChanged = false;
                    return;
                }
                if (mChanged) {
                    int duration = mDuration == UNDEFINED_DURATION ? recyclerView.computeScrollDuration(mDx, mDy) : mDuration;
                    recyclerView.flingerSmoothScrollBy(mDx, mDy, duration, mInterpolator);
                    mChanged = false;
                }
            }

            public int getDx() {
                return mDx;
            }

            public void setDx(int dx) {
                mChanged = true;
                mDx = dx;
            }

            public int getDy() {
                return mDy;
            }

            public void setDy(int dy) {
                mChanged = true;
                mDy = dy;
            }

            public int getDuration() {
                return mDuration;
            }

            public void setDuration(int duration) {
                mChanged = true;
                mDuration = duration;
            }

            public Interpolator getInterpolator() {
                return mInterpolator;
            }

            public void setInterpolator(Interpolator interpolator) {
                mChanged = true;
                mInterpolator = interpolator;
            }

            public void update(int dx, int dy, int duration, Interpolator interpolator) {
                mDx = dx;
                mDy = dy;
                mDuration = duration;
                mInterpolator = interpolator;
                mChanged = true;
            }
        }

        /** Layout managers that know which way a position lies. */
        public interface ScrollVectorProvider {
            android.graphics.PointF computeScrollVectorForPosition(int targetPosition);
        }
    }

    /** Places the item views; the subclasses decide where. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        SmoothScroller mSmoothScroller;
        private boolean mAutoMeasure = true;
        private boolean mMeasurementCacheEnabled = true;
        private boolean mItemPrefetchEnabled = true;

        /** Android's layout properties read from a RecyclerView's attributes. */
        public static class Properties {
            public int orientation;
            public int spanCount;
            public boolean reverseLayout;
            public boolean stackFromEnd;
        }

        public static Properties getProperties(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            Properties properties = new Properties();
            properties.orientation = VERTICAL;
            properties.spanCount = 1;
            if (attrs != null) {
                String ns = "http://schemas.android.com/apk/res-auto";
                properties.spanCount = Math.max(1, attrs.getAttributeIntValue(ns, "spanCount", 1));
                properties.reverseLayout = attrs.getAttributeBooleanValue(ns, "reverseLayout", false);
                properties.stackFromEnd = attrs.getAttributeBooleanValue(ns, "stackFromEnd", false);
                properties.orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                        "orientation", VERTICAL);
            }
            return properties;
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return new LayoutParams((LayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void onLayoutCompleted(State state) {
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.defaultOnMeasure(widthSpec, heightSpec);
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasuredDimension(widthSize, heightSize);
        }

        public int getMinimumWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getMinimumWidth();
        }

        public int getMinimumHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getMinimumHeight();
        }

        public static int chooseSize(int spec, int desired, int min) {
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            switch (mode) {
                case MeasureSpec.EXACTLY:
                    return size;
                case MeasureSpec.AT_MOST:
                    return Math.min(size, Math.max(desired, min));
                default:
                    return Math.max(desired, min);
            }
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
                boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) {
                return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            }
            if (canScroll) {
                if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT
                        && (parentMode == MeasureSpec.EXACTLY || parentMode == MeasureSpec.AT_MOST)) {
                    return MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(size, parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : parentMode);
            }
            if (parentMode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            mAutoMeasure = enabled;
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        public void setMeasurementCacheEnabled(boolean enabled) {
            mMeasurementCacheEnabled = enabled;
        }

        public boolean isMeasurementCacheEnabled() {
            return mMeasurementCacheEnabled;
        }

        public final void setItemPrefetchEnabled(boolean enabled) {
            mItemPrefetchEnabled = enabled;
        }

        public final boolean isItemPrefetchEnabled() {
            return mItemPrefetchEnabled;
        }

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        boolean canScrollInDirection(int direction, boolean vertical, State state) {
            if (direction < 0) {
                return vertical ? computeVerticalScrollOffset(state) > 0 : computeHorizontalScrollOffset(state) > 0;
            }
            int offset = vertical ? computeVerticalScrollOffset(state) : computeHorizontalScrollOffset(state);
            int range = vertical ? computeVerticalScrollRange(state) : computeHorizontalScrollRange(state);
            int extent = vertical ? computeVerticalScrollExtent(state) : computeHorizontalScrollExtent(state);
            return offset < range - extent;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mSmoothScroller != null && smoothScroller != mSmoothScroller && mSmoothScroller.isRunning()) {
                mSmoothScroller.stop();
            }
            mSmoothScroller = smoothScroller;
            smoothScroller.start(mRecyclerView, this);
        }

        public boolean isSmoothScrolling() {
            return mSmoothScroller != null && mSmoothScroller.isRunning();
        }

        void onSmoothScrollerStopped(SmoothScroller smoothScroller) {
            if (mSmoothScroller == smoothScroller) {
                mSmoothScroller = null;
            }
        }

        public int computeHorizontalScrollExtent(State state) {
            return 0;
        }

        public int computeHorizontalScrollOffset(State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }

        public void onAdapterChanged(Adapter oldAdapter, Adapter newAdapter) {
        }

        public void onItemsChanged(RecyclerView recyclerView) {
        }

        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        }

        public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        }

        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        }

        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
            onItemsUpdated(recyclerView, positionStart, itemCount);
        }

        public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }

        public void onScrollStateChanged(int state) {
        }

        public android.os.Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(android.os.Parcelable state) {
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public boolean isAttachedToWindow() {
            return mRecyclerView != null && mRecyclerView.isAttachedToWindow();
        }

        public void postOnAnimation(Runnable action) {
            if (mRecyclerView != null) {
                mRecyclerView.postOnAnimation(action);
            }
        }

        public boolean removeCallbacks(Runnable action) {
            return mRecyclerView != null && mRecyclerView.removeCallbacks(action);
        }

        // ------------------------------------------------------------ children

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public void addView(View child) {
            addView(child, -1);
        }

        public void addView(View child, int index) {
            RecyclerView rv = mRecyclerView;
            ViewHolder holder = getChildViewHolderInt(child);
            rv.mRecycler.mAttachedScrap.remove(holder);
            if (child.getParent() == rv) {
                int current = rv.indexOfChild(child);
                if (index == -1) {
                    index = rv.getChildCount();
                }
                if (current >= 0 && current != index) {
                    rv.detachViewFromParent(current);
                    rv.attachViewToParent(child, Math.min(index, rv.getChildCount()), child.getLayoutParams());
                }
            } else if (rv.mDetached.remove(child)) {
                rv.attachViewToParent(child, index == -1 ? rv.getChildCount() : index, child.getLayoutParams());
            } else {
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                rv.addViewInLayout(child, index, child.getLayoutParams(), true);
                if (holder != null) {
                    rv.dispatchChildAttached(holder);
                    if (mSmoothScroller != null && mSmoothScroller.isRunning()) {
                        mSmoothScroller.onChildAttachedToWindow(child);
                    }
                }
            }
        }

        public void removeView(View child) {
            if (mRecyclerView != null) {
                mRecyclerView.removeView(child);
            }
        }

        public void removeViewAt(int index) {
            View child = getChildAt(index);
            if (child != null) {
                removeView(child);
            }
        }

        public void removeAllViews() {
            if (mRecyclerView != null) {
                mRecyclerView.removeAllViews();
            }
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            ViewHolder holder = getChildViewHolderInt(child);
            if (child.getParent() == mRecyclerView) {
                mRecyclerView.removeViewInLayout(child);
                if (holder != null) {
                    mRecyclerView.dispatchChildDetached(holder);
                }
            }
            recycler.recycleView(child);
        }

        public void removeAndRecycleViewAt(int index, Recycler recycler) {
            removeAndRecycleView(getChildAt(index), recycler);
        }

        public void removeAndRecycleAllViews(Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                removeAndRecycleView(getChildAt(i), recycler);
            }
        }

        /** Takes every child off (kept as scrap); a child laid out again is put back as it was. */
        public void detachAndScrapAttachedViews(Recycler recycler) {
            RecyclerView rv = mRecyclerView;
            for (int i = rv.getChildCount() - 1; i >= 0; i--) {
                View child = rv.getChildAt(i);
                ViewHolder holder = getChildViewHolderInt(child);
                if (holder != null && holder.isInvalid() && !holder.isRemoved() && !rv.mAdapter.hasStableIds()) {
                    removeAndRecycleView(child, recycler);
                    continue;
                }
                rv.detachViewFromParent(i);
                rv.mDetached.add(child);
                recycler.scrapView(child);
            }
        }

        public void detachAndScrapView(View child, Recycler recycler) {
            RecyclerView rv = mRecyclerView;
            int index = rv.indexOfChild(child);
            if (index >= 0) {
                rv.detachViewFromParent(index);
                rv.mDetached.add(child);
                recycler.scrapView(child);
            }
        }

        public void offsetChildrenHorizontal(int dx) {
            if (mRecyclerView != null) {
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    mRecyclerView.getChildAt(i).offsetLeftAndRight(dx);
                }
            }
        }

        public void offsetChildrenVertical(int dy) {
            if (mRecyclerView != null) {
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    mRecyclerView.getChildAt(i).offsetTopAndBottom(dy);
                }
            }
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public int getItemViewType(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            return holder == null ? INVALID_TYPE : holder.getItemViewType();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewHolder holder = getChildViewHolderInt(child);
                if (holder != null && holder.getLayoutPosition() == position && !holder.isInvalid()) {
                    return child;
                }
            }
            return null;
        }

        public View findContainingItemView(View view) {
            return mRecyclerView == null ? null : mRecyclerView.findContainingItemView(view);
        }

        public View getFocusedChild() {
            if (mRecyclerView == null) {
                return null;
            }
            View focused = mRecyclerView.getFocusedChild();
            return focused == null || mRecyclerView.indexOfChild(focused) < 0 ? null : focused;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        public int getWidthMode() {
            return MeasureSpec.EXACTLY;
        }

        public int getHeightMode() {
            return MeasureSpec.EXACTLY;
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public int getPaddingStart() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingStart();
        }

        public int getPaddingEnd() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingEnd();
        }

        public boolean getClipToPadding() {
            return mRecyclerView != null && mRecyclerView.getClipToPadding();
        }

        public int getLayoutDirection() {
            return mRecyclerView == null ? View.LAYOUT_DIRECTION_LTR : mRecyclerView.getLayoutDirection();
        }

        // ------------------------------------------------------------ measuring and placing children

        public void calculateItemDecorationsForChild(View child, Rect outRect) {
            if (mRecyclerView == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(mRecyclerView.getItemDecorInsetsForChild(child));
        }

        public void measureChild(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + widthUsed,
                    lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            heightUsed += insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + widthUsed,
                    lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            child.layout(left + insets.left, top + insets.top, right - insets.right, bottom - insets.bottom);
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - getLeftDecorationWidth(child);
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - getTopDecorationHeight(child);
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + getRightDecorationWidth(child);
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + getBottomDecorationHeight(child);
        }

        public int getLeftDecorationWidth(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.left;
        }

        public int getTopDecorationHeight(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.top;
        }

        public int getRightDecorationWidth(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.right;
        }

        public int getBottomDecorationHeight(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.bottom;
        }

        public void getDecoratedBoundsWithMargins(View view, Rect outBounds) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                    view.getRight() + insets.right + lp.rightMargin, view.getBottom() + insets.bottom + lp.bottomMargin);
        }

        public boolean isViewPartiallyVisible(View child, boolean completelyVisible, boolean acceptEndPointInclusion) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getWidth() - getPaddingRight();
            int bottom = getHeight() - getPaddingBottom();
            int cl = getDecoratedLeft(child);
            int ct = getDecoratedTop(child);
            int cr = getDecoratedRight(child);
            int cb = getDecoratedBottom(child);
            if (completelyVisible) {
                return cl >= left && cr <= right && ct >= top && cb <= bottom;
            }
            return cl < right && cr > left && ct < bottom && cb > top;
        }
    }

    final ArrayList<View> mDetached = new ArrayList<>();
    private int mMeasuringWidth = -1;
    private int mMeasuringHeight = -1;

    /** While a layout manager measures wrapped content, the size the view is being measured at (-1 when not). */
    void layoutForMeasure(int width, int height) {
        mMeasuringWidth = width;
        mMeasuringHeight = height;
    }

    int measuringWidth() {
        return mMeasuringWidth;
    }

    int measuringHeight() {
        return mMeasuringHeight;
    }

    void defaultOnMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }
}
