package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyLayoutStore;
import unnamed.ItemSource;
import unnamed.JsonMap;
import unnamed.LayoutStore;
import unnamed.ParentHolder;

/**
 * A group of items of a data source. Each item is an FLNodeData (the root of one card tree); the
 * group carries its own id, its data map and the layout strategy its items are laid out with.
 */
public class DataGroup {
    private final int id;
    private JsonMap data;
    private LayoutStore layoutStrategy;
    private final List<FLNodeData> items = new ArrayList<>();
    private final Holder holder = new Holder();
    private final Cursor cursor = new Cursor();
    private final ItemSource itemSource = new Items();
    private DataSource dataSource;

    public DataGroup(int id, JsonMap data, LayoutStore store) {
        this.id = id;
        this.data = data;
        this.layoutStrategy = store;
    }

    public int getId() {
        return id;
    }

    public JsonMap getData() {
        return data;
    }

    /**
     * The data of the group that holds the node, or null when the node is not in this group.
     */
    public JsonMap getData(LayoutNode node) {
        return DataSource.findDataGroup(node) == this ? getData() : null;
    }

    public LayoutStore getGroupLayoutStrategy() {
        return layoutStrategy != null ? layoutStrategy : EmptyLayoutStore.getInstance();
    }

    public Cursor getCursor() {
        return cursor;
    }

    public ItemSource getItemSource() {
        return itemSource;
    }

    public FLNodeData getChildAt(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getSize() {
        return items.size();
    }

    public int indexOf(FLNodeData nodeData) {
        return items.indexOf(nodeData);
    }

    public boolean isAttached() {
        return dataSource != null;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void addData(FLNodeData nodeData) {
        if (nodeData == null) {
            return;
        }
        attach(nodeData);
        items.add(nodeData);
        notifyChanged();
    }

    public void addData(List<FLNodeData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (FLNodeData nodeData : list) {
            if (nodeData != null) {
                attach(nodeData);
                items.add(nodeData);
            }
        }
        notifyChanged();
    }

    /**
     * Starts a batch of additions that is applied by {@link DataBuilder#commit()}.
     */
    public DataBuilder addData() {
        return new DataBuilder();
    }

    public void removeData(FLNodeData nodeData) {
        if (items.remove(nodeData)) {
            nodeData.onDetach(holder);
            notifyChanged();
        }
    }

    public void removeAllData() {
        for (FLNodeData nodeData : items) {
            nodeData.onDetach(holder);
        }
        items.clear();
        notifyChanged();
    }

    private void attach(FLNodeData nodeData) {
        nodeData.onAttach(holder);
        nodeData.addUpdateListener(node -> {
            if (dataSource != null) {
                dataSource.notifyItemChanged(this, node);
            }
        });
    }

    private void notifyChanged() {
        if (dataSource != null) {
            dataSource.notifyChanged();
        }
    }

    /**
     * Parent reference of the items of this group.
     */
    public class Holder implements ParentHolder<LayoutNode> {
        public DataGroup getDataGroup() {
            return DataGroup.this;
        }

        @Override
        public LayoutNode get() {
            return null;
        }

        @Override
        public LayoutNode getParent() {
            return dataSource != null ? dataSource.getParent() : null;
        }
    }

    /**
     * Position over the items of the group: the item being created or bound is the current one.
     */
    public class Cursor {
        private int position;

        public DataGroup getDataGroup() {
            return DataGroup.this;
        }

        public int getSize() {
            return items.size();
        }

        public int getPosition() {
            return position;
        }

        public boolean hasNext() {
            return position < items.size();
        }

        public FLNodeData current() {
            return getChildAt(position);
        }

        public FLNodeData next() {
            FLNodeData item = current();
            position++;
            return item;
        }

        public Cursor moveTo(int position) {
            this.position = position;
            return this;
        }
    }

    /**
     * Collects items and adds them to the group at once.
     */
    public class DataBuilder {
        private final List<FLNodeData> pending = new ArrayList<>();

        public DataBuilder add(FLNodeData nodeData) {
            if (nodeData != null) {
                pending.add(nodeData);
            }
            return this;
        }

        public void commit() {
            addData(new ArrayList<>(pending));
            pending.clear();
        }
    }

    /**
     * A builder of a data group.
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Builds a data group.
     */
    public static class Builder {
        private int id;
        private JsonMap data;
        private LayoutStore layoutStrategy;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setData(JsonMap data) {
            this.data = data;
            return this;
        }

        public Builder setLayoutStrategy(LayoutStore layoutStrategy) {
            this.layoutStrategy = layoutStrategy;
            return this;
        }

        public DataGroup build() {
            return new DataGroup(id, data, layoutStrategy);
        }
    }

    private class Items implements ItemSource {
        @Override
        public int size() {
            return items.size();
        }

        @Override
        public LayoutNode get(int index) {
            return getChildAt(index);
        }

        @Override
        public int indexOf(Object item) {
            return items.indexOf(item);
        }

        @Override
        public void add(int index, LayoutNode item) {
            if (!(item instanceof FLNodeData)) {
                throw new IllegalArgumentException("not an item of a data group: " + item);
            }
            items.add(index, (FLNodeData) item);
            attach((FLNodeData) item);
            notifyChanged();
        }

        @Override
        public boolean remove(LayoutNode item) {
            if (!items.remove(item)) {
                return false;
            }
            notifyChanged();
            return true;
        }
    }
}
