package com.huawei.quickcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a card's list: it shows one row for each item of the list's data, made and
 * filled by the list's row binder.
 *
 * @param <T> the type of the list view
 */
public class BaseRecyclerAdapter<T extends RecyclerView> extends RecyclerView.Adapter<BaseRecyclerAdapter.RowHolder> {
    /**
     * Makes the view of a row and fills it with an item.
     */
    public interface RowBinder {
        View createRow(ViewGroup parent);

        void bindRow(View row, Object item, int position);
    }

    private final List<Object> items = new ArrayList<>();

    private RowBinder rowBinder;

    public void setRowBinder(RowBinder rowBinder) {
        this.rowBinder = rowBinder;
    }

    /**
     * Replaces the items and shows them.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = rowBinder != null ? rowBinder.createRow(parent) : new FrameLayout(parent.getContext());
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (rowBinder != null) {
            rowBinder.bindRow(holder.itemView, items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view of one row.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
