package com.huawei.keyguard.magazine.mainpage.widget.loopviewpager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.Logger;

/**
 * The inner pager of {@link LoopViewPager}. A touch event that makes the pager throw (a pointer
 * index gone stale between events) is dropped instead of crashing the page, and while the page just
 * shown is still settling (scroll type other than {@link #SCROLL_STATE_IDLE}) a new gesture does not
 * start a page drag.
 */
public class SafeViewPager extends ViewPager {
    private static final String TAG = "SafeViewPager";

    /**
     * Set from a timer thread as well as the main thread, so it is volatile.
     */
    private volatile int scrollType = SCROLL_STATE_IDLE;

    /**
     * Whether the gesture in progress began while the page was settling; decided at its first
     * event and kept until the next one starts.
     */
    private boolean gestureBlocked;

    public SafeViewPager(Context context) {
        super(context);
    }

    /**
     * Sets the scroll type: {@link #SCROLL_STATE_IDLE} lets gestures page, any other type holds
     * them off. May be called from any thread.
     *
     * @param type the scroll type
     */
    public void setScrollType(int type) {
        scrollType = type;
    }

    private boolean isGestureBlocked(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureBlocked = scrollType != SCROLL_STATE_IDLE;
        }
        return gestureBlocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isGestureBlocked(ev)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            Logger.warn(TAG, "onInterceptTouchEvent dropped: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isGestureBlocked(ev)) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            Logger.warn(TAG, "onTouchEvent dropped: " + e.getMessage());
            return false;
        }
    }
}
