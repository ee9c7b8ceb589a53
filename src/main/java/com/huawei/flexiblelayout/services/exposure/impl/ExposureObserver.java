package com.huawei.flexiblelayout.services.exposure.impl;

import androidx.annotation.NonNull;

import android.view.View;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.CardExposureService;
import unnamed.ExposureItem;
import unnamed.LayoutItem;
import unnamed.ThemeHolder;

/**
 * Follows whether a layout is seen and reports the exposure of its top-level nodes to the card
 * exposure service: each time the layout is shown or hidden (onVisibilityChanged), and again when
 * a scroll of it settles (onScrollState). A node is reported when shouldReport accepts it; by
 * default every node whose exposure mode (getExposureMode) is not "none". Subclasses add items of
 * their own in reportItems.
 */
public abstract class ExposureObserver {
    /**
     * The scroll state of a list at rest.
     */
    protected static final int SCROLL_STATE_IDLE = 0;

    @NonNull
    protected final FLayout layout;

    @NonNull
    protected final ThemeHolder config;

    private final Map<ExposureItem, Boolean> itemStates = new WeakHashMap<>();

    private boolean visible;

    public ExposureObserver(@NonNull FLayout layout, @NonNull ThemeHolder config) {
        this.layout = layout;
        this.config = config;
    }

    /**
     * The layout was shown (true) or hidden (false): its nodes and items are reported.
     */
    public void onVisibilityChanged(boolean isVisible) {
        this.visible = isVisible;
        report(isVisible);
        reportItems(isVisible);
    }

    public boolean isVisible() {
        return visible;
    }

    @NonNull
    public FLayout getLayout() {
        return layout;
    }

    /**
     * Reports the items this observer follows besides the layout's nodes. None by default.
     */
    protected void reportItems(boolean isAttachedToWindow) {
    }

    /**
     * The scroll state of the layout changed: once it is at rest, what is seen now is reported.
     */
    protected void onScrollState(int status) {
        if (status == SCROLL_STATE_IDLE && visible) {
            report(true);
        }
    }

    /**
     * Tells an item its exposure, when it changed since it was last told.
     */
    protected void notifyItem(@NonNull ExposureItem item, boolean isVisible) {
        Boolean last = itemStates.put(item, isVisible);
        if (last == null || last != isVisible) {
            item.onExposureChanged(isVisible);
        }
    }

    /**
     * The exposure mode a node is followed in: the mode of the settings it was bound with.
     */
    @ThemeHolder.ThemeMode
    protected String getExposureMode(@NonNull LayoutNode layoutNode) {
        return config.getMode();
    }

    /**
     * Whether the node is reported.
     */
    protected boolean shouldReport(boolean isAttachedToWindow, @NonNull LayoutNode layoutNode) {
        return !ThemeHolder.ThemeMode.NONE.equals(getExposureMode(layoutNode));
    }

    private void report(boolean isVisible) {
        if (layout.isDestroyed() || layout.getEngine() == null) {
            return;
        }
        CardExposureService service = layout.getEngine().getService(CardExposureService.class);
        DataSource source = layout.getDataSource();
        if (service == null || source == null) {
            return;
        }
        View view = layout.getView();
        boolean seen = isVisible && view != null && view.isShown() && config.getHelper().getVisiblePercent(view) > 0;
        long now = System.currentTimeMillis();
        for (int i = 0; i < source.getDataGroupSize(); i++) {
            DataGroup group = source.getDataGroupByIndex(i);
            for (int j = 0; j < group.getSize(); j++) {
                LayoutNode node = group.getChildAt(j);
                if (node != null && shouldReport(isVisible, node)) {
                    service.notifyExposureChanged(new Item(node, group.getId(), seen, now));
                }
            }
        }
    }

    private static final class Item implements LayoutItem {
        private final LayoutNode data;
        private final int id;
        private final boolean visible;
        private final long timestamp;

        Item(LayoutNode data, int id, boolean visible, long timestamp) {
            this.data = data;
            this.id = id;
            this.visible = visible;
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @NonNull
        @Override
        public LayoutNode getData() {
            return data;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }
    }
}
