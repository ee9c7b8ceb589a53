// Stand-in for androidx ViewPager: a small working replacement (keeps the current page and its neighbours
// within the offscreen limit instantiated from its adapter, lays them side by side, pages by drag, fling,
// arrow keys and setCurrentItem, and tells its listeners).
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_DISTANCE_FOR_FLING = 25;

    private static final Interpolator QUINTIC = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    static class ItemInfo {
        Object object;
        int position;
        boolean scrolling;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    PagerAdapter mAdapter;
    int mCurItem;
    private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private int mPageMargin;
    private final Scroller mScroller;
    private boolean mScrollingCacheEnabled;
    private int mScrollState = SCROLL_STATE_IDLE;
    private List<OnPageChangeListener> mOnPageChangeListeners;
    private OnPageChangeListener mOnPageChangeListener;
    private OnPageChangeListener mInternalPageChangeListener;
    private List<OnAdapterChangeListener> mAdapterChangeListeners;
    private PageTransformer mPageTransformer;
    private PagerObserver mObserver;
    private boolean mInLayout;
    private boolean mFirstLayout = true;
    private boolean mPopulatePending;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mFlingDistance;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private VelocityTracker mVelocityTracker;
    private boolean mFakeDragging;
    private final Runnable mEndScrollRunnable = () -> {
        setScrollState(SCROLL_STATE_IDLE);
        populate();
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mScroller = new Scroller(context, QUINTIC);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (400 * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
    }

    // ---------------------------------------------------------------- adapter

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeNonDecorViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        PagerAdapter oldAdapter = mAdapter;
        mAdapter = adapter;
        if (mAdapter != null) {
            if (mObserver == null) {
                mObserver = new PagerObserver();
            }
            mAdapter.setViewPagerObserver(mObserver);
            mPopulatePending = false;
            mFirstLayout = true;
            populate();
            requestLayout();
        }
        if (mAdapterChangeListeners != null && oldAdapter != adapter) {
            for (OnAdapterChangeListener listener : new ArrayList<>(mAdapterChangeListeners)) {
                listener.onAdapterChanged(this, oldAdapter, adapter);
            }
        }
    }

    private void removeNonDecorViews() {
        removeAllViews();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        if (mAdapterChangeListeners == null) {
            mAdapterChangeListeners = new ArrayList<>();
        }
        mAdapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        if (mAdapterChangeListeners != null) {
            mAdapterChangeListeners.remove(listener);
        }
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    // ---------------------------------------------------------------- current item

    public void setCurrentItem(int item) {
        mPopulatePending = false;
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mPopulatePending = false;
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        setCurrentItemInternal(item, smoothScroll, always, 0);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && !mItems.isEmpty()) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= mAdapter.getCount()) {
            item = mAdapter.getCount() - 1;
        }
        boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        int destX = (getClientWidth() + mPageMargin) * item;
        if (smoothScroll) {
            smoothScrollTo(destX, 0, velocity);
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
        } else {
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer, View.LAYER_TYPE_HARDWARE);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        mPageTransformer = transformer;
        setChildrenDrawingOrderEnabled(transformer != null);
        if (!mFirstLayout) {
            populate();
        }
    }

    // ---------------------------------------------------------------- listeners

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }

    OnPageChangeListener setInternalPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener old = mInternalPageChangeListener;
        mInternalPageChangeListener = listener;
        return old;
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>();
        if (mOnPageChangeListener != null) {
            all.add(mOnPageChangeListener);
        }
        if (mOnPageChangeListeners != null) {
            all.addAll(mOnPageChangeListeners);
        }
        if (mInternalPageChangeListener != null) {
            all.add(mInternalPageChangeListener);
        }
        return all;
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageSelected(position);
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        for (OnPageChangeListener listener : allListeners()) {
            listener.onPageScrollStateChanged(state);
        }
    }

    void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        dispatchOnScrollStateChanged(newState);
    }

    public int getScrollState() {
        return mScrollState;
    }

    // ---------------------------------------------------------------- populate

    void populate() {
        populate(mCurItem);
    }

    void populate(int newCurrentItem) {
        if (mAdapter == null) {
            return;
        }
        if (mPopulatePending) {
            return;
        }
        int oldCurItem = mCurItem;
        mCurItem = newCurrentItem;
        int count = mAdapter.getCount();
        if (count == 0) {
            if (!mItems.isEmpty()) {
                mAdapter.startUpdate(this);
                for (ItemInfo ii : new ArrayList<>(mItems)) {
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
                mItems.clear();
                mAdapter.finishUpdate(this);
            }
            mCurItem = 0;
            return;
        }
        if (mCurItem >= count) {
            mCurItem = count - 1;
        }
        // keep the old current page while scrolling towards a new one
        int low = Math.max(0, Math.min(mCurItem, oldCurItem < count ? oldCurItem : mCurItem) - mOffscreenPageLimit);
        int high = Math.min(count - 1, Math.max(mCurItem, oldCurItem < count ? oldCurItem : mCurItem) + mOffscreenPageLimit);
        if (mScrollState == SCROLL_STATE_IDLE && mScroller.isFinished()) {
            low = Math.max(0, mCurItem - mOffscreenPageLimit);
            high = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        }
        mAdapter.startUpdate(this);
        for (ItemInfo ii : new ArrayList<>(mItems)) {
            if (ii.position < low || ii.position > high) {
                mItems.remove(ii);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = low; pos <= high; pos++) {
            if (infoForPosition(pos) == null) {
                addNewItem(pos);
            }
        }
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                if (lp.position != ii.position) {
                    lp.needsMeasure = true;
                }
                lp.position = ii.position;
            }
        }
        requestLayout();
    }

    private ItemInfo addNewItem(int position) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = mAdapter.instantiateItem(this, position);
        int index = 0;
        while (index < mItems.size() && mItems.get(index).position < position) {
            index++;
        }
        mItems.add(index, ii);
        return ii;
    }

    ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    void dataSetChanged() {
        int adapterCount = mAdapter.getCount();
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < adapterCount;
        int newCurrItem = mCurItem;
        boolean isUpdating = false;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                i--;
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(mCurItem, adapterCount - 1));
                    needPopulate = true;
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            mAdapter.finishUpdate(this);
        }
        mItems.sort((a, b) -> a.position - b.position);
        if (needPopulate) {
            for (int i = 0; i < getChildCount(); i++) {
                ((LayoutParams) getChildAt(i).getLayoutParams()).needsMeasure = true;
            }
            int old = mCurItem;
            populate(Math.max(0, Math.min(newCurrItem, Math.max(0, adapterCount - 1))));
            if (old != mCurItem) {
                dispatchOnPageSelected(mCurItem);
            }
            mFirstLayout = true;
            requestLayout();
        }
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        if (mInLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mInLayout = true;
        populate();
        mInLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                float widthFactor = mAdapter == null ? 1f : mAdapter.getPageWidth(lp.position);
                lp.widthFactor = widthFactor;
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * widthFactor), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
                lp.needsMeasure = false;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            completeScroll(false);
            scrollTo((w - getPaddingLeft() - getPaddingRight() + mPageMargin) * mCurItem, getScrollY());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childWidth = width - paddingLeft - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            if (ii == null) {
                continue;
            }
            int left = paddingLeft + (childWidth + mPageMargin) * ii.position;
            if (((LayoutParams) child.getLayoutParams()).needsMeasure) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * lp.widthFactor), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(b - t - paddingTop - getPaddingBottom(), MeasureSpec.EXACTLY));
                lp.needsMeasure = false;
            }
            child.layout(left, paddingTop, left + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
        if (mFirstLayout) {
            scrollToItem(mCurItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mEndScrollRunnable);
        removeCallbacks(mScrollStep);
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- scrolling

    /** One frame of a settling scroll; posted again until the scroller is done. */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int x = mScroller.getCurrX();
                if (oldX != x) {
                    scrollTo(x, getScrollY());
                    pageScrolled(x);
                }
                postOnAnimation(this);
                return;
            }
            completeScroll(true);
        }
    };

    private boolean pageScrolled(int xpos) {
        int width = getClientWidth() + mPageMargin;
        if (width <= 0 || mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        int position = Math.max(0, xpos / width);
        int offsetPixels = xpos - position * width;
        float offset = (float) offsetPixels / width;
        onPageScrolled(position, offset, offsetPixels);
        return true;
    }

    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        dispatchOnPageScrolled(position, offset, offsetPixels);
        if (mPageTransformer != null) {
            int scrollX = getScrollX();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float transformPos = (float) (child.getLeft() - getPaddingLeft() - scrollX) / Math.max(1, getClientWidth());
                mPageTransformer.transformPage(child, transformPos);
            }
        }
    }

    void smoothScrollTo(int x, int y, int velocity) {
        if (getChildCount() == 0) {
            return;
        }
        int sx = mScroller.isFinished() ? getScrollX() : mScroller.getCurrX();
        mScroller.abortAnimation();
        int dx = x - sx;
        int dy = y - getScrollY();
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int width = Math.max(1, getClientWidth());
        velocity = Math.abs(velocity);
        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dx / velocity));
        } else {
            duration = (int) (((float) Math.abs(dx) / width + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        mScroller.startScroll(sx, getScrollY(), dx, dy, duration);
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    private void completeScroll(boolean postEvents) {
        boolean needPopulate = mScrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            mScroller.abortAnimation();
            int oldX = getScrollX();
            int x = mScroller.getFinalX();
            if (oldX != x) {
                scrollTo(x, getScrollY());
                pageScrolled(x);
            }
        }
        mPopulatePending = false;
        if (needPopulate) {
            if (postEvents) {
                postOnAnimation(mEndScrollRunnable);
            } else {
                mEndScrollRunnable.run();
            }
        }
    }

    public boolean arrowScroll(int direction) {
        boolean handled = false;
        View currentFocused = findFocus();
        View nextFocused = currentFocused == null ? null
                : FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        if (nextFocused != null && nextFocused != currentFocused) {
            Rect next = new Rect();
            Rect cur = new Rect();
            nextFocused.getDrawingRect(next);
            offsetDescendantRectToMyCoords(nextFocused, next);
            currentFocused.getDrawingRect(cur);
            offsetDescendantRectToMyCoords(currentFocused, cur);
            if (direction == View.FOCUS_LEFT && next.left >= cur.left) {
                handled = pageLeft();
            } else if (direction == View.FOCUS_RIGHT && next.left <= cur.left) {
                handled = pageRight();
            } else {
                handled = nextFocused.requestFocus();
            }
        } else if (direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) {
            handled = pageLeft();
        } else if (direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) {
            handled = pageRight();
        }
        return handled;
    }

    boolean pageLeft() {
        if (mCurItem > 0) {
            setCurrentItem(mCurItem - 1, true);
            return true;
        }
        return false;
    }

    boolean pageRight() {
        if (mAdapter != null && mCurItem < mAdapter.getCount() - 1) {
            setCurrentItem(mCurItem + 1, true);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return arrowScroll(FOCUS_LEFT);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return arrowScroll(FOCUS_RIGHT);
            default:
                return false;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) {
            return false;
        }
        int width = getClientWidth();
        int scrollX = getScrollX();
        if (direction < 0) {
            return scrollX > 0;
        }
        return scrollX < (width + mPageMargin) * (mAdapter.getCount() - 1);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) {
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float dx = x - mLastMotionX;
                float xDiff = Math.abs(dx);
                float yDiff = Math.abs(ev.getY() - mInitialMotionY);
                if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) {
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                } else if (yDiff > mTouchSlop) {
                    mIsUnableToDrag = true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mIsUnableToDrag = false;
                mScroller.computeScrollOffset();
                if (mScrollState == SCROLL_STATE_SETTLING && Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) > 0) {
                    mScroller.abortAnimation();
                    mPopulatePending = false;
                    populate();
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    mIsBeingDragged = false;
                }
                break;
            default:
                break;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mFakeDragging) {
            return true;
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mPopulatePending = false;
                populate();
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float xDiff = Math.abs(ev.getX() - mLastMotionX);
                    float yDiff = Math.abs(ev.getY() - mLastMotionY);
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        mLastMotionX = ev.getX() - mInitialMotionX > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mIsBeingDragged) {
                    performDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) mVelocityTracker.getXVelocity();
                    mPopulatePending = true;
                    int width = Math.max(1, getClientWidth() + mPageMargin);
                    int scrollX = getScrollX();
                    int currentPage = scrollX / width;
                    float pageOffset = (float) (scrollX - currentPage * width) / width;
                    int totalDelta = (int) (ev.getX() - mInitialMotionX);
                    int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    mPopulatePending = false;
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    scrollToItem(mCurItem, true, 0, false);
                    resetTouch();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private boolean performDrag(float x) {
        float deltaX = mLastMotionX - x;
        mLastMotionX = x;
        float scrollX = getScrollX() + deltaX;
        int width = getClientWidth() + mPageMargin;
        float leftBound = 0;
        float rightBound = mAdapter == null ? 0 : (float) width * (mAdapter.getCount() - 1);
        scrollX = Math.max(leftBound, Math.min(scrollX, rightBound));
        mLastMotionX += scrollX - (int) scrollX;
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
        return false;
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
        int targetPage;
        if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            float truncator = currentPage >= mCurItem ? 0.4f : 0.6f;
            targetPage = currentPage + (int) (pageOffset + truncator);
        }
        if (!mItems.isEmpty()) {
            targetPage = Math.max(mItems.get(0).position, Math.min(targetPage, mItems.get(mItems.size() - 1).position));
        }
        return targetPage;
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public boolean beginFakeDrag() {
        if (mIsBeingDragged) {
            return false;
        }
        mFakeDragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        mInitialMotionX = mLastMotionX = 0;
        return true;
    }

    public void fakeDragBy(float xOffset) {
        if (!mFakeDragging || mAdapter == null) {
            return;
        }
        mLastMotionX += xOffset;
        float scrollX = getScrollX() - xOffset;
        int width = getClientWidth() + mPageMargin;
        scrollX = Math.max(0, Math.min(scrollX, (float) width * (mAdapter.getCount() - 1)));
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    public void endFakeDrag() {
        if (!mFakeDragging) {
            return;
        }
        mFakeDragging = false;
        if (mAdapter != null) {
            int width = Math.max(1, getClientWidth() + mPageMargin);
            int scrollX = getScrollX();
            int currentPage = scrollX / width;
            float pageOffset = (float) (scrollX - currentPage * width) / width;
            int nextPage = determineTargetPage(currentPage, pageOffset, 0, (int) (mLastMotionX - mInitialMotionX));
            setCurrentItemInternal(nextPage, true, true, 0);
        }
    }

    public boolean isFakeDragging() {
        return mFakeDragging;
    }

    // ---------------------------------------------------------------- layout params

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout params of a page. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public int gravity;
        float widthFactor = 1f;
        boolean needsMeasure;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** Told of page scrolls, selections and scroll state changes. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** An OnPageChangeListener that does nothing unless overridden. */
    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Told when the pager's adapter changes. */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    /** Transforms the visible pages as they scroll. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
