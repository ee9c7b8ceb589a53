package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tab content pager of the magazine's main page: a looping view pager whose pages come from
 * the main page's pager adapter.
 */
public class PagerHolder implements TabContentPager {
    private final Context context;
    private final LoopViewPager viewPager;
    private final TabDataController controller;
    private final List<PageChangeListener> listeners = new CopyOnWriteArrayList<>();
    private MainPageListPagerAdapter adapter;

    public PagerHolder(Context context, LoopViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        this.controller = new TabDataController(() -> {
            if (adapter != null) {
                adapter.refreshData();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (PageChangeListener listener : listeners) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            /**
             * Selections reach the listeners through the adapter, which drops reselections.
             */
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (PageChangeListener listener : listeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The adapter of the pages shown, or null before content is set.
     */
    public MainPageListPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ViewGroup getRootView() {
        return viewPager;
    }

    @Override
    public Context getHost() {
        return context;
    }

    /**
     * Shows the pages of a main page adapter; other providers are not shown by this pager.
     */
    @Override
    public void setContent(CardProvider provider) {
        if (provider instanceof MainPageListPagerAdapter) {
            adapter = (MainPageListPagerAdapter) provider;
            adapter.setPageListener(this::dispatchPageSelected);
            viewPager.setAdapter((PagerAdapter) provider);
        } else {
            adapter = null;
            viewPager.setAdapter(null);
        }
    }

    private void dispatchPageSelected(int position) {
        for (PageChangeListener listener : listeners) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public TabDataController getController() {
        return controller;
    }

    @Override
    public void addPageChangeListener(PageChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The main page only pages horizontally; the setting is ignored.
     */
    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        if (limit > 0) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    @Override
    public void setSupportLoop(boolean supportLoop) {
        viewPager.setCanLoop(supportLoop);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItemSmooth(item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void release() {
        viewPager.setAdapter(null);
        adapter = null;
        controller.release();
    }
}
