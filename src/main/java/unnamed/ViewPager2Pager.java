package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A tab content pager on a ViewPager2. Its pages come from a provider that is a list adapter
 * (the engine's one by default). It cannot loop.
 */
public class ViewPager2Pager implements TabContentPager {
    private final ViewPager2 viewPager;
    private final TabDataController controller;
    private CardProvider provider;

    public ViewPager2Pager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        this.controller = new TabDataController(this::refresh);
    }

    private void refresh() {
        if (provider != null) {
            provider.refreshData();
        }
    }

    @Override
    public ViewGroup getRootView() {
        return viewPager;
    }

    @Override
    public Context getHost() {
        return viewPager.getContext();
    }

    /**
     * Shows the provider's pages; a provider that is no list adapter is shown through the
     * engine's adapter over its data.
     */
    @Override
    public void setContent(CardProvider provider) {
        this.provider = provider;
        if (provider instanceof RecyclerView.Adapter) {
            viewPager.setAdapter((RecyclerView.Adapter) provider);
        } else if (provider != null) {
            this.provider = new DataSourceCardProvider(provider.getData());
            viewPager.setAdapter((RecyclerView.Adapter) this.provider);
        } else {
            viewPager.setAdapter(null);
        }
    }

    @Override
    public TabDataController getController() {
        return controller;
    }

    @Override
    public void addPageChangeListener(PageChangeListener listener) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 0 horizontal, 1 vertical (ViewPager2's orientations).
     */
    @Override
    public void setOrientation(int orientation) {
        viewPager.setOrientation(orientation == ViewPager2.ORIENTATION_VERTICAL
                ? ViewPager2.ORIENTATION_VERTICAL : ViewPager2.ORIENTATION_HORIZONTAL);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit > 0 ? limit : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
    }

    /**
     * Looping is not supported by this pager; the setting is ignored.
     */
    @Override
    public void setSupportLoop(boolean supportLoop) {
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void release() {
        viewPager.setAdapter(null);
        provider = null;
        controller.release();
    }
}
