// Stand-in for the widget library's HwViewPager: a small working replacement (the ViewPager it extends; with looping on,
// paging past the last page goes to the first and before the first to the last).
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    private boolean supportLoop;
    private float sensitivity = 1f;
    private boolean dynamicSpringAnimationEnabled = true;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void setSupportLoop(boolean supportLoop) {
        this.supportLoop = supportLoop;
    }

    public boolean isSupportLoop() {
        return supportLoop;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public void setDynamicSpringAnimaitionEnabled(boolean enabled) {
        dynamicSpringAnimationEnabled = enabled;
    }

    public boolean isDynamicSpringAnimaitionEnabled() {
        return dynamicSpringAnimationEnabled;
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (supportLoop && getAdapter() != null && getAdapter().getCount() > 1) {
            int count = getAdapter().getCount();
            int current = getCurrentItem();
            if ((direction == FOCUS_RIGHT || direction == FOCUS_FORWARD) && current == count - 1) {
                setCurrentItem(0, false);
                return true;
            }
            if ((direction == FOCUS_LEFT || direction == FOCUS_BACKWARD) && current == 0) {
                setCurrentItem(count - 1, false);
                return true;
            }
        }
        return super.arrowScroll(direction);
    }
}
