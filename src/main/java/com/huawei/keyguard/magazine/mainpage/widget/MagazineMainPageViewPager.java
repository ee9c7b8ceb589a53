package com.huawei.keyguard.magazine.mainpage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.magazine.R;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Looping ViewPager of the magazine main page
 *
 */
public class MagazineMainPageViewPager extends HwViewPager {

    /**
     * Passed to setSensitivity in the constructor; every instance uses the same factor.
     */
    private static final float SENSITIVITY_FACTOR = 1.5f;

    /**
     * Pages kept alive on each side of the current one.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * The constructor of ViewPager
     *
     * @param context the context
     */
    public MagazineMainPageViewPager(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The constructor of ViewPager
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public MagazineMainPageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Falls back to the hwViewPagerStyle theme attribute, so an instance inflated from XML
        // picks up the themed pager style.
        this(context, attrs, R.attr.hwViewPagerStyle);
    }

    /**
     * The constructor of ViewPager
     *
     * @param context      the context
     * @param attrs        the attribute set
     * @param defStyleAttr the default style attribute
     */
    public MagazineMainPageViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Looping is switched on for every instance; no constructor leaves it off.
        setSupportLoop(true);
        setSensitivity(SENSITIVITY_FACTOR);
        setDynamicSpringAnimaitionEnabled(false);
    }
}
