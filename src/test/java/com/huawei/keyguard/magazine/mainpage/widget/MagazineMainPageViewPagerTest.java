package com.huawei.keyguard.magazine.mainpage.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The main page pager keeps the current picture page and two on each side alive, shows the
 * selected one, and turns one page per swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineMainPageViewPagerTest {
    private final TreeSet<Integer> alive = new TreeSet<>();

    private final PagerAdapter pictures = new PagerAdapter() {
        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("picture " + position);
            container.addView(page);
            alive.add(position);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            alive.remove(position);
        }
    };

    private static String shownPage(MagazineMainPageViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void keepsTwoPagesOnEachSideAndTurnsOnePagePerSwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineMainPageViewPager pager = new MagazineMainPageViewPager(activity);
        List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        pager.setAdapter(pictures);
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 300));
        ShadowLooper.idleMainLooper();
        assertEquals("[0, 1, 2]", alive.toString());
        assertEquals("picture 0", shownPage(pager));

        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals("[1, 2, 3, 4, 5]", alive.toString());
        assertEquals("picture 3", shownPage(pager));

        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 300 - i * 25, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 50, 100, 0));
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertEquals(4, pager.getCurrentItem());
        assertEquals("picture 4", shownPage(pager));
        assertEquals("[2, 3, 4, 5, 6]", alive.toString());
        assertEquals("[3, 4]", selected.toString());
    }
}
