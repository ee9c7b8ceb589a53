/*
 * Shows a layout's content as a single item: the first data group of the layout's DataSource
 * becomes one LayoutState, whose view is added to the given container. c installs a layout with a
 * new FlexibleLayoutContext, d rebuilds the item, and requestDataChanged rebinds it in place. Each
 * bind is framed by visibility reports to the ItemVisibilityTracker, which is also handed out as
 * the view event listener.
 */
package com.huawei.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.view.LayoutView;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.ExposureItemProvider;
import unnamed.LayoutState;
import unnamed.ExposureItem;
import unnamed.PageTagRegistry;
import unnamed.ViewEventListener;
import unnamed.ItemVisibilityTracker;
import unnamed.IndexedItem;
import unnamed.FlexLayoutRegistry;

final class FLayoutView implements LayoutView, ExposureItemProvider {
    private final ItemVisibilityTracker visibilityTracker;
    private final ViewGroup container;
    private Context context;
    private FLayout layout;
    private com.huawei.flexiblelayout.FlexibleLayoutContext layoutAdapter;
    private LayoutState currentItem;
    private View currentView;

    /**
     * Registers the registry's components with PageTagRegistry on every construction, before any
     * item exists.
     */
    FLayoutView(Context context, ViewGroup container) {
        PageTagRegistry.getInstance().registerComponents(FlexLayoutRegistry.getInstance(context));
        this.context = context;
        this.visibilityTracker = new ItemVisibilityTracker();
        this.container = container;
    }

    /**
     * Null when the layout has no DataSource or the source has no groups; otherwise the cursor of
     * the group at position 0.
     */
    private DataGroup.Cursor firstCursor(FLayout layout) {
        DataSource dataSource = layout.getDataSource();
        return dataSource != null && dataSource.getSize() > 0 ? dataSource.getDataGroupByPosition(0).getCursor() : null;
    }

    private void attachFirstItem() {
        if (this.layoutAdapter != null) {
            DataGroup.Cursor cursor = this.firstCursor(this.layout);
            if (cursor != null && cursor.hasNext()) {
                // The group's layout strategy picks the LayoutState type; the view is created with
                // no parent and then added to the container.
                this.currentItem = cursor.getDataGroup().getGroupLayoutStrategy().createLayoutState();
                this.currentView = this.currentItem.createView(this.layoutAdapter, cursor, (ViewGroup) null);
                this.container.addView(this.currentView);
                this.bindItem(cursor);
            }
        }
    }

    /**
     * Reporting the item hidden before bind and shown after makes the tracker see each rebind as a
     * fresh exposure; only ExposureItem instances are reported.
     */
    private void bindItem(DataGroup.Cursor cursor) {
        if (this.currentItem != null) {
            if (this.currentItem instanceof ExposureItem) {
                this.visibilityTracker.onVisibilityChanged(false, (ExposureItem) this.currentItem);
            }

            this.currentItem.bind(this.layoutAdapter, cursor);
            if (this.currentItem instanceof ExposureItem) {
                this.visibilityTracker.onVisibilityChanged(true, (ExposureItem) this.currentItem);
            }

        }
    }

    /**
     * Does nothing before c has set an adapter. currentItem is kept after detaching, so
     * getExposureItems still returns it until attachFirstItem replaces it.
     */
    private void detachItem() {
        if (this.currentItem != null && this.layoutAdapter != null) {
            if (this.currentItem instanceof ExposureItem) {
                this.visibilityTracker.onVisibilityChanged(false, (ExposureItem) this.currentItem);
            }

            this.currentItem.unbind(this.layoutAdapter);
            if (this.container != null && this.currentView != null) {
                this.container.removeView(this.currentView);
                this.currentView = null;
            }

        }
    }

    @Override
    @NonNull
    public ViewEventListener getViewEventListener() {
        return this.visibilityTracker;
    }

    @Override
    @NonNull
    public List<ExposureItem> getExposureItems() {
        return this.currentItem instanceof ExposureItem ? Collections.singletonList((ExposureItem) this.currentItem) : Collections.emptyList();
    }

    @Override
    public void c(FLayout layout) {
        // A null layout, or one without a DataSource, only detaches the current item; the previous
        // layout and adapter stay set.
        if (layout != null && layout.getDataSource() != null) {
            this.detachItem();
            this.layout = layout;
            this.layoutAdapter = new com.huawei.flexiblelayout.FlexibleLayoutContext(layout, this.context);
            this.attachFirstItem();
        } else {
            this.detachItem();
        }
    }

    @Override
    public void d() {
        // Detaching first removes the old view from the container before the new one is added, so
        // the two are never shown together.
        this.detachItem();
        this.attachFirstItem();
    }

    @Override
    public LayoutView.ScrollDirection e() {
        return LayoutView.ScrollDirection.VERTICAL;
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void requestDataChanged(IndexedItem item) {
        // Reads the layout through the adapter, so c must have run first. The item argument is
        // unused; the current item is rebound to a fresh cursor of the first group.
        DataGroup.Cursor cursor = this.firstCursor(this.layoutAdapter.getFLayout());
        if (cursor != null) {
            this.bindItem(cursor);
        }

    }
}
