/*
 * Adapts a TabContentPager to the flexible layout's LayoutView interface. c attaches or detaches a
 * layout: attaching hands the pager a content provider built from the layout's data source and
 * registers a fresh observer with the pager's controller, while passing null releases the pager
 * and unregisters that observer. d and requestDataChanged both forward to the controller's
 * notifyDataChanged, and the view reports horizontal scrolling.
 */
package unnamed;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.view.LayoutView;

import java.lang.ref.WeakReference;

public class TabContentPagerLayoutView implements LayoutView {
    private static final String TAG = "TabContentPagerLayout";
    private final TabContentPager pager;
    private final CardProviderFactory sourceFactory;
    private FLayout layout;
    private DataChangedObserver dataObserver;

    public TabContentPagerLayoutView(TabContentPager pager, CardProviderFactory sourceFactory) {
        this.pager = pager;
        this.sourceFactory = sourceFactory;
    }

    private void unregisterObserver() {
        if (pager == null) {
            return;
        }
        releasePager();
        TabDataController tabController = pager.getController();
        if (tabController != null) {
            tabController.unregisterObserver(dataObserver);
        }
    }

    private void releasePager() {
        TabContentPager pagerInternal = pager;
        if (pagerInternal == null) {
            return;
        }
        pagerInternal.release();
    }

    @Override
    public void c(FLayout layout) {
        if (layout == null) {
            unregisterObserver();
            this.layout = null;
            return;
        }
        this.layout = layout;
        // Without a pager or a data source the layout is stored but no content or observer is set
        // up.
        if (pager != null && layout.getDataSource() != null) {
            TabContentPager pager = this.pager;
            pager.setContent(sourceFactory.createProvider(pager.getHost(), this.layout.getDataSource()));
            TabDataController tabController = pager.getController();
            if (tabController != null) {
                // The previous observer is unregistered first, so binding the same view twice
                // leaves only one observer on the controller.
                if (dataObserver != null) {
                    tabController.unregisterObserver(dataObserver);
                }
                dataObserver = new DataChangedObserver(this);
                tabController.registerObserver(dataObserver);
            }
        }
    }

    @Override
    public void d() {
        requestDataChanged(null);
    }

    @Override
    public ScrollDirection e() {
        return LayoutView.ScrollDirection.HORIZONTAL;
    }

    @Override
    public View getView() {
        // This is the one method here that needs a non-null pager.
        return pager.getView();
    }

    @Override
    public void requestDataChanged(IndexedItem item) {
        // Does nothing when there is no pager or controller.
        TabContentPager pager = this.pager;
        if (pager == null || pager.getController() == null) {
            return;
        }
        this.pager.getController().notifyDataChanged();
    }

    private static class DataChangedObserver implements DataObserver {
        /**
         * A weak reference, so the controller's registration does not keep this view alive after
         * it is dropped.
         */
        private WeakReference<TabContentPagerLayoutView> pagerLayoutRef;

        public DataChangedObserver(TabContentPagerLayoutView pagerLayout) {
            pagerLayoutRef = new WeakReference<>(pagerLayout);
        }

        @Override
        public void onDestroyed() {
            WeakReference<?> ref = pagerLayoutRef;
            if (ref == null) {
                HiLog.warn(
                        TabContentPagerLayoutView.TAG,
                        "DataChangedObserverImpl onDestoryed error: mPagerLayoutRef == null"
                );
                return;
            }
            // The callback only logs when the reference or its target is gone; it takes no other
            // action.
            TabContentPagerLayoutView pagerLayout = (TabContentPagerLayoutView) ref.get();
            if (pagerLayout == null) {
                HiLog.warn(
                        TabContentPagerLayoutView.TAG,
                        "DataChangedObserverImpl onDestoryed error: pagerLayout == null"
                );
            }
        }

        @Override
        public void onChanged() {

        }
    }
}
