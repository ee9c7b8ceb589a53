package com.huawei.quickcard.views.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The list view of a card. It reports its scrolling to the card as scroll events: each one is a
 * map with the distance scrolled since the last one ("scrollX", "scrollY") and the scroll state
 * ("scrollState").
 */
public class QRecyclerView extends RecyclerView {
    /**
     * Told each scroll event of the list.
     */
    public interface OnScrollEvent {
        void onScroll(Map<String, Object> event);
    }

    private OnScrollEvent onScrollEvent;

    public QRecyclerView(@NonNull Context context) {
        super(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                report(dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                report(0, 0);
            }
        });
    }

    /**
     * Sets who is told the scroll events; null stops them.
     */
    public void setOnScrollEvent(OnScrollEvent onScrollEvent) {
        this.onScrollEvent = onScrollEvent;
    }

    private void report(int dx, int dy) {
        OnScrollEvent listener = onScrollEvent;
        if (listener == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("scrollX", dx);
        event.put("scrollY", dy);
        event.put("scrollState", getScrollState());
        listener.onScroll(event);
    }
}
