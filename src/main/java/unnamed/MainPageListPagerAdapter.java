/*
 * Adapts a FlowListDataProvider to a ViewPager. instantiateItem creates, adds and binds a view
 * holder through the delegate, and destroyItem removes and recycles it; both report the position
 * to MagazinePagerManager. A page-change listener on the LoopViewPager tracks the current page,
 * forwards selections to pageListener, and drives ToolBoxManager while a drag is settling. Data
 * callbacks are wrapped in DataSetObservers kept per callback, and refreshData posts the change
 * notification to the main handler. setPageListener is needed before the first page change, since
 * onPageSelected calls the listener directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;
import com.huawei.keyguard.magazine.toolbox.ToolBoxManager;

import java.util.HashMap;
import java.util.Map;

public class MainPageListPagerAdapter extends PagerAdapter implements CardProvider {
    private static final String TAG = "MainPagePListPageAdapter";

    @NonNull
    private final FlowListDataProvider delegateAdapter;

    private final DataSource dataSource;

    /**
     * Keeps each callback's wrapper so unregisterDataCallback can remove the same observer
     * instance that was registered.
     */
    private final Map<DataChangeCallback, PageDataObserver> observers = new HashMap<>();

    /**
     * Holders keyed by the position they were instantiated at; a later instantiation at the same
     * position replaces the entry.
     */
    private final Map<Integer, ItemViewHolder> viewHolders = new HashMap<>();

    /**
     * Last count read from the delegate, used only to log when the count changes.
     */
    private int itemCount = 0;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener;

    private PageSelectListener pageListener;

    /**
     * Position last reported through onPageSelected; starts at 0.
     */
    private int currentPage;

    /**
     * Set on a page change so that the next settling scroll resets the tool box once instead of
     * showing it.
     */
    private boolean toolBoxPendingReset;

    public MainPageListPagerAdapter(DataSource data, LoopViewPager loopViewPager) {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Measures how far the current page has moved away: dragging forward gives
                // position == currentPage and the offset itself, dragging back gives 1 − offset.
                float frontPageProgress = (position == currentPage) ? positionOffset : 1 - positionOffset;
                if (DragState.getInstance().isSettling()) {
                    if (toolBoxPendingReset) {
                        ToolBoxManager.INSTANCE.resetToolBox();
                        toolBoxPendingReset = false;
                    } else {
                        // Tool box is fully shown with the page in place and hidden once it is
                        // halfway out; e.g. frontPageProgress 0.25 gives 0.5, and 0.6 gives −0.2,
                        // which is clamped to 0.
                        float progress = 1 - frontPageProgress * 2;
                        if (progress > 1f) {
                            progress = 1f;
                        }
                        if (progress < 0) {
                            progress = 0;
                        }
                        ToolBoxManager.INSTANCE.show(progress);
                    }
                } else {
                    // Any non-settling scroll clears the pending reset, so a reset only happens in
                    // the settle that follows a selection.
                    toolBoxPendingReset = false;
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Reselecting the same position neither resets the tool box nor notifies
                // pageListener.
                if (position != currentPage) {
                    toolBoxPendingReset = true;
                    currentPage = position;
                    pageListener.onPageSelected(currentPage);
                }
            }
        };
        delegateAdapter = new FlowListDataProvider(data);
        dataSource = data;
        // With no pager, no scroll or selection events reach this adapter, so neither the tool box
        // nor pageListener is driven.
        if (loopViewPager != null) {
            loopViewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private int getViewType(int position) {
        return delegateAdapter.getItemViewType(position);
    }

    private void notifyDataChanged() {
        Logger.info(TAG, "slidePage", "notifyDataChanged.");
        notifyDataSetChanged();
        // The manager reads the new size from this adapter after the notification.
        MagazinePagerManager.getInstance().updateDataSizeFromAdapter(this);

    }

    private void bindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        delegateAdapter.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    private ItemViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateAdapter.onCreateViewHolder(parent, viewType);
    }

    private void recycleViewHolder(@NonNull ItemViewHolder viewHolder) {
        delegateAdapter.onViewRecycled(viewHolder);
    }

    public void setPageListener(PageSelectListener publishPageAdapter) {
        this.pageListener = publishPageAdapter;
    }

    public Map<Integer, ItemViewHolder> getViewHolders() {
        return viewHolders;
    }

    @Override
    public void registerDataCallback(@NonNull DataChangeCallback callback) {
        PageDataObserver pageDataObserver = new PageDataObserver(callback);
        observers.put(callback, pageDataObserver);
        registerDataSetObserver(pageDataObserver);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.debug(TAG, "destroyItem, index = " + position);
        if (object instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) object;
            container.removeView(viewHolder.itemView);
            recycleViewHolder(viewHolder);
        }
        // The manager is told about the position even when the object is not an ItemViewHolder.
        MagazinePagerManager.getInstance().onItemDestroyed(position);
    }

    @Override
    public void refreshData() {
        // Skipped while the pager's activity is finishing; otherwise posting lets callers on any
        // thread have the notification run on the main thread.
        if (ActivityUtils.isActivityFinishing(MagazinePagerManager.getInstance().getViewPager().getContext())) {
            return;
        }
        AppContext.getMainHandler().post(this::notifyDataChanged);
    }

    /**
     * Forwards onChanged and onInvalidated unchanged to one DataChangeCallback.
     */
    private static class PageDataObserver extends DataSetObserver {

        private final DataChangeCallback callback;

        public PageDataObserver(@NonNull DataChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged() {
            callback.onChanged();
        }

        @Override
        public void onInvalidated() {
            callback.onInvalidated();
        }
    }

    @Override
    public void unregisterDataCallback(@NonNull DataChangeCallback callback) {
        PageDataObserver pageDataObserver = observers.remove(callback);
        unregisterDataSetObserver(pageDataObserver);
    }

    @Override
    public DataSource getData() {
        return dataSource;
    }

    @Override
    public int getCount() {
        // The left operand is read before the assignment, so the old count is compared with the
        // new one; e.g. 3 then 5 logs "getCount=5", while 5 then 5 logs nothing.
        if (itemCount != (itemCount = delegateAdapter.getItemCount())) {
            Logger.verbose(TAG, "viewPager", "getCount=" + itemCount);
        }
        return itemCount;
    }

    @Override
    public int getItemPosition(@NonNull Object o) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so refreshed data is bound again.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int viewType = getViewType(position);
        Logger.verbose(TAG, "viewPager", "instantiateItem: " + position);
        ItemViewHolder viewHolder = createViewHolder(container, viewType);
        // The view is attached to the container before it is bound, and the holder is returned as
        // the page key for isViewFromObject.
        container.addView(viewHolder.itemView);
        bindViewHolder(viewHolder, position);
        MagazinePagerManager.getInstance().onItemInstantiated(position);
        viewHolders.put(position, viewHolder);
        return viewHolder;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof ItemViewHolder && ((ItemViewHolder) object).itemView == view;
    }
}
