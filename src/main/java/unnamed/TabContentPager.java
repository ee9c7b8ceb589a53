package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager showing the pages of a tab content: its view, its pages' provider, paging settings and
 * page change events.
 */
public interface TabContentPager {
    ViewGroup getRootView();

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

    /**
     * Sets the orientation named by a tab content: "vertical" pages vertically, anything else
     * horizontally.
     */
    default void setOrientation(String orientation) {
        setOrientation("vertical".equals(orientation) ? 1 : 0);
    }

    /**
     * Told how far the tab strip has scrolled between two pages; pagers that follow the strip
     * while it scrolls take it, the others wait for the page to be selected.
     */
    default void notifyScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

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
