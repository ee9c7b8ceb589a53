package com.huawei.flexiblelayout.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.services.loadmore.LoadMoreTaskHandler;

import unnamed.AdapterCreator;
import unnamed.FlowListDataProvider;
import unnamed.IndexedItem;

/**
 * Shows a layout's data source in a RecyclerView, with the adapter the creator makes (the
 * engine's own adapter when it makes none). Without a layout manager the list is vertical.
 */
public class RecyclerLayoutView implements LayoutView {
    private final RecyclerView recyclerView;
    private final AdapterCreator adapterCreator;
    private FLayout layout;
    private RecyclerView.OnScrollListener loadMoreListener;

    public RecyclerLayoutView(RecyclerView recyclerView, AdapterCreator adapterCreator) {
        this.recyclerView = recyclerView;
        this.adapterCreator = adapterCreator;
    }

    public RecyclerLayoutView(RecyclerView recyclerView) {
        this(recyclerView, null);
    }

    @Override
    public void c(FLayout layout) {
        this.layout = layout;
        if (layout == null || layout.getDataSource() == null) {
            recyclerView.setAdapter(null);
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        RecyclerView.Adapter adapter = adapterCreator != null
                ? adapterCreator.createAdapter(recyclerView.getContext(), layout.getDataSource()) : null;
        if (adapter == null) {
            adapter = new FlowListDataProvider(layout.getDataSource());
        }
        if (adapter instanceof FlowListDataProvider) {
            ((FlowListDataProvider) adapter).setFLayout(layout);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void d() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ScrollDirection e() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return ScrollDirection.HORIZONTAL;
        }
        return ScrollDirection.VERTICAL;
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    public FLayout getLayout() {
        return layout;
    }

    /**
     * Loads more once the end of the list comes within the given number of items of the last one
     * shown: the load-more tasks of the last group's items start.
     */
    public void setLoadMoreAdvance(int advance) {
        if (loadMoreListener != null) {
            recyclerView.removeOnScrollListener(loadMoreListener);
        }
        final int distance = Math.max(0, advance);
        loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore(distance);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    private void checkLoadMore(int distance) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (layout == null || adapter == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        if (count == 0 || last < 0 || count - 1 - last > distance) {
            return;
        }
        DataSource source = layout.getDataSource();
        if (source == null || source.getSize() == 0) {
            return;
        }
        DataGroup group = source.getDataGroupByPosition(source.getSize() - 1);
        for (int i = 0; i < group.getSize(); i++) {
            FLNodeData node = group.getChildAt(i);
            if (node != null && node.getTaskHandler() instanceof LoadMoreTaskHandler) {
                ((LoadMoreTaskHandler) node.getTaskHandler()).start(layout, node);
            }
        }
    }

    /**
     * Binds the item at the item's position again; the whole list for null.
     */
    @Override
    public void requestDataChanged(IndexedItem item) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (item == null || item.getPosition() < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(item.getPosition());
        }
    }
}
