/*
 * Wraps a SafeViewPager child in a FrameLayout and places a LoopPagerAdapter between the caller's
 * adapter and that pager, so callers work in logic positions while the inner pager works in real
 * ones. Positions pass through toRealPosition on the way in and toLogicPosition on the way out,
 * both in getCurrentItem and in the wrapped page-change callbacks. The caller's offscreen limit is
 * stored, capped by the page count, and reapplied by a data-set observer on the outer adapter each
 * time its data changes. Nothing is laid out until setAdapter installs a non-null adapter.
 */
package com.huawei.keyguard.magazine.mainpage.widget.loopviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.LoopPagerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可选择是否支持循环的ViewPager
 *
 */
public class LoopViewPager extends FrameLayout {
    /**
     * Caps the limit by page count: up to 2 pages gives 1, otherwise half of the pages other than
     * the current one. Traces: 5 pages gives 5>>1=2, 6 gives 3-1=2, 7 gives 3, and 0 pages also
     * gives 1.
     */
    private static int computeOffscreenLimit(int adapterSize) {
        if (adapterSize <= 2) {
            return 1;
        }
        // (size - 1) / 2, the current page is not counted.
        return (adapterSize % 2 == 0) ? (adapterSize >> 1) - 1 : (adapterSize >> 1);
    }

    /**
     * Converts the inner pager's real positions to logic positions before passing them on.
     * loopAdapter is read at each callback, so the wrapper follows adapter swaps and passes
     * positions untouched while no loop adapter is set.
     */
    private class OnPageChangeListenerWrapper implements ViewPager.OnPageChangeListener {
        private final ViewPager.OnPageChangeListener delegate;

        public OnPageChangeListenerWrapper(@NonNull ViewPager.OnPageChangeListener pageChangeListener) {
            delegate = pageChangeListener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int logicPos = loopAdapter != null ? loopAdapter.toLogicPosition(position) : position;
            delegate.onPageScrolled(logicPos, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int logicPos = loopAdapter != null ? loopAdapter.toLogicPosition(position) : position;
            delegate.onPageSelected(logicPos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll state carries no position, so it goes through unchanged.
            delegate.onPageScrollStateChanged(state);
        }
    }

    /**
     * Does all paging; this frame only translates positions and limits around it.
     */
    private final SafeViewPager innerViewPager;

    private LoopPagerAdapter loopAdapter;

    /**
     * Created on first add and set back to null once emptied, always under listenerLock.
     */
    private List<ViewPager.OnAdapterChangeListener> adapterChangeListeners;

    /**
     * Maps each caller listener to the wrapper registered on the inner pager, so that removal can
     * find that wrapper.
     */
    private Map<ViewPager.OnPageChangeListener, OnPageChangeListenerWrapper> pageChangeListeners;

    // The outer adapter.
    private PagerAdapter adapter;

    /**
     * Remembered so that each LoopPagerAdapter built by setAdapter starts with the current choice.
     */
    private boolean canLoop = true;

    /**
     * The caller's request; the value applied to the pagers is capped by computeOffscreenLimit.
     */
    private int offscreenPageLimit = 1;

    /**
     * Last capped limit pushed to the pagers; Integer.MIN_VALUE marks that none has been pushed,
     * so the next setOffscreenPageLimit call always pushes one.
     */
    private int appliedOffscreenLimit = Integer.MIN_VALUE;

    private DataSetObserver dataSetObserver;

    private final Object listenerLock = new Object();

    private final Object mapLock = new Object();

    /**
     * LoopViewPager 构造方法
     *
     * @param context 运行状态
     */
    public LoopViewPager(Context context) {
        this(context, null);
    }

    /**
     * LoopViewPager 构造方法
     *
     * @param context 运行状态
     * @param attrs   参数值
     */
    public LoopViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * LoopViewPager 构造方法
     *
     * @param context      运行状态
     * @param attrs        参数值
     * @param defStyleAttr 默认Style
     */
    public LoopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * LoopViewPager 构造方法
     *
     * @param context      运行状态
     * @param attrs        参数值
     * @param defStyleAttr 默认Style
     * @param defStyleRes  默认Res
     */
    public LoopViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Built in the constructor, so the pager exists before any listener or adapter call
        // reaches it.
        innerViewPager = new SafeViewPager(context);
        innerViewPager.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(innerViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 添加OnAdapterChangeListener
     *
     * @param listener 需要添加的listener
     */
    public void addOnAdapterChangeListener(@Nullable ViewPager.OnAdapterChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerLock) {
            if (adapterChangeListeners == null) {
                adapterChangeListeners = new LinkedList<>();
            }
            adapterChangeListeners.add(listener);
        }
    }

    /**
     * 添加OnPageChangeListener，回调中的位置为逻辑位置
     *
     * @param listener 需要添加的listener
     */
    public void addOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }
        OnPageChangeListenerWrapper delegateWrapper = new OnPageChangeListenerWrapper(listener);
        synchronized (mapLock) {
            if (pageChangeListeners == null) {
                pageChangeListeners = new HashMap<>();
            }
            pageChangeListeners.put(listener, delegateWrapper);
            innerViewPager.addOnPageChangeListener(delegateWrapper);
        }
    }

    /**
     * 清除所有OnPageChangeListener
     */
    public void clearOnPageChangeListeners() {
        // Drops the wrapper map, then clears the listeners on the inner pager where the wrappers
        // are registered.
        synchronized (mapLock) {
            if (pageChangeListeners != null) {
                pageChangeListeners.clear();
                pageChangeListeners = null;
            }
        }
        innerViewPager.clearOnPageChangeListeners();
    }

    /**
     * 获取 adapter
     *
     * @return adapter
     */
    @Nullable
    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取当前子View pos
     *
     * @return current pos
     */
    public int getCurrentItem() {
        if (loopAdapter != null) {
            return loopAdapter.toLogicPosition(innerViewPager.getCurrentItem());
        }
        return innerViewPager.getCurrentItem();
    }

    /**
     * 获取离屏缓存页面数量
     *
     * @return 离屏缓存页面数量
     */
    public int getOffscreenPageLimit() {
        // Returns the applied, capped value, which can be lower than the last requested one.
        return innerViewPager.getOffscreenPageLimit();
    }

    /**
     * 判断是否为loopMode
     *
     * @return isLoopEnabled
     */
    public boolean isLooping() {
        return loopAdapter != null && loopAdapter.isLoopEnabled();
    }

    /**
     * 删除OnAdapterChangeListener
     *
     * @param listener 要删除的listener
     */
    public void removeOnAdapterChangeListener(@Nullable ViewPager.OnAdapterChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerLock) {
            if (adapterChangeListeners == null) {
                return;
            }
            adapterChangeListeners.remove(listener);
            if (adapterChangeListeners.isEmpty()) {
                adapterChangeListeners = null;
            }
        }
    }

    /**
     * 删除移除listener
     *
     * @param listener 要删除的listener
     */
    public void removeOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mapLock) {
            if (pageChangeListeners != null) {
                // The stored wrapper, not the caller's listener, is what the inner pager holds.
                OnPageChangeListenerWrapper delegateWrapper = pageChangeListeners.get(listener);
                pageChangeListeners.remove(listener);
                innerViewPager.removeOnPageChangeListener(delegateWrapper);
                if (pageChangeListeners.isEmpty()) {
                    pageChangeListeners = null;
                }
            }
        }
    }

    /**
     * Move the selection to the left if possible.
     */
    public void pageLeft() {
        innerViewPager.arrowScroll(View.FOCUS_LEFT);
    }

    /**
     * Move the selection to the right if possible.
     */
    public void pageRight() {
        innerViewPager.arrowScroll(View.FOCUS_RIGHT);
    }

    /**
     * 设置当前子view 位置
     *
     * @param item      current pos
     * @param smoothScroll 滑动效果
     */
    public void setCurrentItemSmooth(int item, boolean smoothScroll) {
        // Unlike setCurrentItem, this does nothing while no loop adapter is set.
        if (loopAdapter != null) {
            innerViewPager.setCurrentItem(loopAdapter.toRealPosition(item), smoothScroll);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are not laid out until setAdapter installs a non-null adapter.
        if (loopAdapter == null) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置viewPager适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // A null adapter clears only the inner pager and the loop adapter. this.adapter and its
        // observer stay as they are, so getAdapter still returns the previous adapter and no
        // adapter-change listener is told.
        if (adapter == null) {
            innerViewPager.setAdapter(null);
            loopAdapter = null;
            return;
        }
        // Detaches the observer from the previous adapter first, so that adapter's later changes
        // no longer reapply the limit here.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        // Each data change reapplies the stored limit, so the cap follows the page count.
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                LoopViewPager.this.setOffscreenPageLimit(offscreenPageLimit);
            }
        };
        adapter.registerDataSetObserver(dataSetObserver);
        // this.adapter is assigned only below, so the limit is applied after that assignment.
        loopAdapter = new LoopPagerAdapter(adapter, innerViewPager);
        loopAdapter.setLoopEnabled(canLoop);
        innerViewPager.setAdapter(loopAdapter);
        // Starts at logic position 0, mapped through the new loop adapter.
        setCurrentItem(0);

        PagerAdapter oldAdapter = this.adapter;
        this.adapter = adapter;
        // The reset forces the new adapter to receive the limit even when the capped value equals
        // the old one, for example a request of 3 with 6 pages giving 2 again.
        appliedOffscreenLimit = Integer.MIN_VALUE;
        setOffscreenPageLimit(offscreenPageLimit);
        if (adapterChangeListeners == null) {
            return;
        }
        // Iterates over a copy, so a listener can remove itself from inside its callback.
        List<ViewPager.OnAdapterChangeListener> oldListeners = new ArrayList<>(adapterChangeListeners);
        for (ViewPager.OnAdapterChangeListener oldListener : oldListeners) {
            oldListener.onAdapterChanged(innerViewPager, oldAdapter, adapter);
        }
    }

    /**
     * 设置是否循环
     *
     * @param canLoop 是否循环
     */
    public void setCanLoop(boolean canLoop) {
        // Applies to the current loop adapter now, and to later ones through setAdapter.
        this.canLoop = canLoop;
        if (loopAdapter != null) {
            loopAdapter.setLoopEnabled(canLoop);
        }
    }

    /**
     * 设置当前子view 位置
     *
     * @param item 位置
     */
    public void setCurrentItem(int item) {
        if (loopAdapter != null) {
            // Without a loop adapter, the item is used as a real position.
            innerViewPager.setCurrentItem(loopAdapter.toRealPosition(item));
        } else {
            innerViewPager.setCurrentItem(item);
        }
    }

    /**
     * 设置离屏缓存页面数量
     *
     * @param limit 离屏缓存页面数量
     */
    public void setOffscreenPageLimit(int limit) {
        // Without an adapter the request is only stored; setAdapter applies it later.
        if (getAdapter() == null) {
            offscreenPageLimit = limit;
            return;
        }
        if (loopAdapter == null) {
            offscreenPageLimit = limit;
            return;
        }
        offscreenPageLimit = limit;
        // Example: a request of 3 with 6 pages is capped to 2, while with 9 pages it stays 3.
        int computedLimit = computeOffscreenLimit(getAdapter().getCount());
        limit = Math.min(limit, computedLimit);

        if (limit == appliedOffscreenLimit) {
            return;
        }
        // Recorded before notifying because the notifyDataSetChanged below fires the observer,
        // which calls back into this method with the same request. That call computes the same
        // cap, meets this value at the equality check and returns, which ends the recursion.
        appliedOffscreenLimit = limit;
        loopAdapter.setOffscreenLimit(limit);
        getAdapter().notifyDataSetChanged();
        innerViewPager.setOffscreenPageLimit(limit);
    }

    /**
     * 设置滑动类型
     *
     * @param type 滑动类型
     */
    public void setScrollType(int type) {
        innerViewPager.setScrollType(type);
    }
}
