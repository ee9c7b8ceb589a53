package com.huawei.flexiblelayout.view;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import unnamed.IndexedItem;

/**
 * The view a layout shows its data source in. The layout attaches itself with {@link #c(FLayout)}
 * (null detaches), asks for a full refresh with {@link #d()} and for one item with
 * {@link #requestDataChanged(IndexedItem)}.
 */
public interface LayoutView {
    /**
     * Attaches the layout whose data source is shown; null detaches the current one.
     */
    void c(FLayout layout);

    /**
     * Rebuilds the shown views from the data source.
     */
    void d();

    /**
     * The direction the view scrolls in.
     */
    ScrollDirection e();

    View getView();

    /**
     * Binds one item again; null stands for every item.
     */
    void requestDataChanged(IndexedItem item);

    /**
     * Scroll direction of a layout view.
     */
    enum ScrollDirection {
        VERTICAL,
        HORIZONTAL
    }
}
