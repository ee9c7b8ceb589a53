package com.huawei.keyguard.magazine.mainpage.widget.loopviewpager;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeViewPagerTest {
    private static final int SIZE = 1000;

    private static void swipeLeft(SafeViewPager pager) {
        long down = SystemClock.uptimeMillis();
        float[] xs = {900f, 800f, 600f, 400f, 200f, 100f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                : (i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            MotionEvent ev = MotionEvent.obtain(down, down + i * 100L, action, xs[i], 500f, 0);
            pager.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void swipeWhileSettlingKeepsPageThenPagesWhenIdle() {
        SafeViewPager pager = new SafeViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, SIZE, SIZE);

        pager.setScrollType(ViewPager.SCROLL_STATE_SETTLING);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        pager.setScrollType(ViewPager.SCROLL_STATE_IDLE);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
