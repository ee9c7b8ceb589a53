// Stand-in for androidx ViewPager2: a small working replacement (pages a RecyclerView adapter's items, one
// page at a time, through an inner RecyclerView at child 0 that snaps to the nearest page when a drag ends).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mUserInputEnabled = true;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int mPendingCurrentItem = RecyclerView.NO_POSITION;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
                return mUserInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(android.view.MotionEvent e) {
                return mUserInputEnabled && super.onTouchEvent(e);
            }

            @Override
            public boolean fling(int velocityX, int velocityY) {
                // a fling turns one page in its direction
                int velocity = mLayoutManager.getOrientation() == HORIZONTAL ? velocityX : velocityY;
                if (velocity == 0 || getAdapter() == null) {
                    return false;
                }
                int lower = nearestLowerPage();
                int page = velocity > 0 ? lower + 1 : pageStart() > 0 ? lower : lower - 1;
                smoothScrollToPage(Math.max(0, Math.min(page, getAdapter().getItemCount() - 1)));
                return true;
            }
        };
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrollState == SCROLL_STATE_DRAGGING) {
                    int page = nearestPage();
                    if (pageStart() != 0) {
                        smoothScrollToPage(page);
                        return;
                    }
                }
                dispatchScrollState(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentItem(nearestPage());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int size = pageSize();
                if (size <= 0 || getAdapter() == null || getAdapter().getItemCount() == 0) {
                    return;
                }
                int offset = scrollOffset();
                int position = offset / size;
                int pixels = offset - position * size;
                for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPageScrolled(position, (float) pixels / size, pixels);
                }
                if (mScrollState != SCROLL_STATE_IDLE) {
                    updateCurrentItem(nearestPage());
                }
            }
        });
        addView(mRecyclerView);
    }

    private int pageSize() {
        return mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    private int scrollOffset() {
        return mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    private int pageStart() {
        int size = pageSize();
        return size <= 0 ? 0 : scrollOffset() % size;
    }

    private int nearestLowerPage() {
        int size = pageSize();
        return size <= 0 ? mCurrentItem : scrollOffset() / size;
    }

    private int nearestPage() {
        int size = pageSize();
        return size <= 0 ? mCurrentItem : (scrollOffset() + size / 2) / size;
    }

    private void smoothScrollToPage(int page) {
        int size = pageSize();
        int delta = page * size - scrollOffset();
        if (delta == 0) {
            dispatchScrollState(SCROLL_STATE_IDLE);
            updateCurrentItem(page);
            return;
        }
        updateCurrentItem(page);
        if (mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL) {
            mRecyclerView.smoothScrollBy(delta, 0);
        } else {
            mRecyclerView.smoothScrollBy(0, delta);
        }
    }

    private void dispatchScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageScrollStateChanged(state);
        }
    }

    private void updateCurrentItem(int item) {
        if (item != mCurrentItem && getAdapter() != null && item >= 0 && item < getAdapter().getItemCount()) {
            mCurrentItem = item;
            for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageSelected(item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        mRecyclerView.measure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        if (mPendingCurrentItem != RecyclerView.NO_POSITION) {
            int item = mPendingCurrentItem;
            mPendingCurrentItem = RecyclerView.NO_POSITION;
            mLayoutManager.scrollToPositionWithOffset(item, 0);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mLayoutManager.getOrientation();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == mCurrentItem && mScrollState == SCROLL_STATE_IDLE) {
            return;
        }
        if (smoothScroll && pageSize() > 0) {
            dispatchScrollState(SCROLL_STATE_SETTLING);
            smoothScrollToPage(item);
        } else {
            updateCurrentItem(item);
            mPendingCurrentItem = item;
            mLayoutManager.scrollToPositionWithOffset(item, 0);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public int getScrollState() {
        return mScrollState;
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
        mRecyclerView.setItemViewCacheSize(Math.max(2, limit * 2));
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Told of page scrolls, selections and scroll state changes. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
