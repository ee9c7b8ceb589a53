package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A pager showing the pages of a tab content: its view, its pages' provider, paging settings and
 * page change events.
 */
public interface TabContentPager {
    View getRootView();

    /**
     * The view the pages are shown in; the root view unless a pager has another.
     */
    default View getView() {
        return getRootView();
    }

    Context getHost();

    void setContent(CardProvider provider);

    TabDataController getController();

    void addPageChangeListener(PageChangeListener listener);

    void setOrientation(int orientation);

    void setOffscreenPageLimit(int limit);

    void setSupportLoop(boolean supportLoop);

    void setCurrentItem(int item, boolean smoothScroll);

    int getCurrentItem();

    /**
     * Lets the pages go.
     */
    void release();

    /**
     * Told of the pager's page changes.
     */
    interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
