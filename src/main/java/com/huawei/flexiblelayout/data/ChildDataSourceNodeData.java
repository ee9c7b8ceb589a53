/*
 * Collects children and child data sources into cached groups, then turns them into its own
 * DataSource when toDataSourceInternal runs. addChild appends to the group under nextGroupKey.
 * addChildDataSource moves every group out of the given source under fresh keys, then advances the
 * key so later children start a new group. getChild and getSize read only the built DataSource.
 */
package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChildDataSourceContainer;
import unnamed.JsonUtils;
import unnamed.LayoutStore;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Node data with a sub data source.
 * Subclass can override {@link #toDataSourceInternal} and
 * {@link #addGroup} to customize the application process
 */
public abstract class ChildDataSourceNodeData extends FLNodeData implements ChildDataSourceContainer {
    private static final String TAG = "ChildDataSourceNodeData";

    /**
     * Key of the group that receives plain children. It only grows, so each cached group gets a
     * distinct key.
     */
    private int nextGroupKey = 100;

    // these are groups taken from added child data sources or built from added children
    private final Map<Integer, CachedGroup> cachedGroups = new LinkedHashMap<>();

    private DataSource dataSource;

    public ChildDataSourceNodeData(String tag) {
        super(tag);
    }

    /**
     * Example: starting at key 100, a source with two groups caches them under 101 and 102 and
     * leaves the key at 103. A later addChild then opens a new group 103 instead of joining 102.
     */
    private void cacheDataSource(DataSource fromSource) {
        if (fromSource == null || fromSource.getSize() == 0) {
            HiLog.warn(TAG, "cacheDataSource, fromSource is empty");
            return;
        }
        while (fromSource.getDataGroupSize() > 0) {
            DataGroup g = fromSource.getDataGroupByIndex(0);
            if (g != null) {
                // Each group is removed from the source as it is cached, so the source ends up
                // empty and the groups belong only to this node.
                fromSource.removeGroup(g);
                cachedGroups.put(++nextGroupKey, new CachedGroup(g));
            }
        }
        nextGroupKey++;
    }

    private void addToDataSource(LayoutNode cardData) {
        if (cardData == null) {
            HiLog.warn(TAG, "addToDataSource, cardData == null");
            return;
        }
        // Reuses the group under the current key if children were already added since the last
        // data source. Otherwise it creates an empty builder whose id equals the key, using the
        // subclass's layout strategy.
        CachedGroup currentGroup = cachedGroups.get(nextGroupKey);
        if (currentGroup == null) {
            currentGroup = new CachedGroup();
            currentGroup.setId(nextGroupKey);
            currentGroup.setData(JsonUtils.createEmpty());
            currentGroup.setLayoutStrategy(getGroupLayoutStrategy());
            cachedGroups.put(nextGroupKey, currentGroup);
        }
        if (cardData instanceof FLNodeData) {
            currentGroup.addNodeData((FLNodeData) cardData);
            return;
        }
        FLNodeData flNodeData = NodeDataFactory.getDefault().createNodeData();
        flNodeData.addChild(cardData);
        currentGroup.addNodeData(flNodeData);
    }

    private DataSource getOrCreateDataSource() {
        if (dataSource == null) {
            dataSource = new DataSource();
            dataSource.setParent(this);
        }
        return dataSource;
    }


    @Override
    public void addChild(LayoutNode child) {
        addToDataSource(child);
    }

    @Override
    public void addChildDataSource(DataSource subDataSource) {
        cacheDataSource(subDataSource);
    }

    protected void addGroup(@NonNull DataSource dataSource, @NonNull DataGroup group) {
        dataSource.addGroup(group);
    }

    @Override
    public LayoutNode getChild(int index) {
        if (dataSource == null) {
            return null;
        }
        int size = 0;
        for (int i = 0; i < dataSource.getDataGroupSize(); i++) {
            DataGroup dataGroup = dataSource.getDataGroupByIndex(i);
            int groupSize = dataGroup.getCursor().getSize();
            // Walks the groups, adding each group's size until index falls inside one. For
            // example, with sizes 3 and 2 and index 4, it skips the first group and returns the
            // second group's child 1.
            if ((size + groupSize) <= index) {
                size += groupSize;
                continue;
            }
            return dataGroup.getChildAt(index - size);
        }
        return null;
    }

    @Nullable
    public DataSource getDataSource() {
        return dataSource;
    }

    @Nullable
    protected LayoutStore getGroupLayoutStrategy() {
        return null;
    }

    @Override
    public int getSize() {
        if (dataSource == null) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < dataSource.getDataGroupSize(); i++) {
            size += dataSource.getDataGroupByIndex(i).getCursor().getSize();
        }
        return size;
    }

    public void setDataSource(DataSource dataSource) {
        // Detaches the old source from this node before attaching the new one, so only the current
        // source points here as parent. Passing null just clears it.
        if (this.dataSource != null) {
            this.dataSource.setParent(null);
        }
        this.dataSource = dataSource;
        if (this.dataSource != null) {
            this.dataSource.setParent(this);
        }
    }

    /**
     * Moves the cached groups into the data source; subclasses can override this method to customize
     */
    protected void toDataSourceInternal() {
        if (cachedGroups.size() <= 0) {
            return;
        }
        dataSource = getOrCreateDataSource();
        DataGroup masterGroup = DataSource.findDataGroup(this);
        boolean isFirst = true;
        for (CachedGroup cg : cachedGroups.values()) {
            // Builders made from plain children have no DataGroup yet. When this node sits in a
            // data group, the first such builder takes that group's id, and each of them takes its
            // data.
            if (cg.isGroupMissing() && (masterGroup != null)) {
                if (isFirst) {
                    isFirst = false;
                    cg.setId(masterGroup.getId());
                }
                cg.setData(masterGroup.getData());
            }
            addGroup(dataSource, cg.build());
        }
        // The cache is cleared after building, so a second call only adds content cached since the
        // first.
        cachedGroups.clear();
    }

    /**
     * Builder that either wraps an existing group taken from a data source or collects node data
     * for a new group. build creates the group at most once and then returns the same instance.
     */
    private static class CachedGroup extends DataGroup.Builder {
        private List<FLNodeData> children = new ArrayList<>();

        private DataGroup group;

        CachedGroup() {
            this(null);
        }

        CachedGroup(DataGroup group) {
            this.group = group;
        }

        @Override
        public DataGroup build() {
            if (isGroupMissing()) {
                group = super.build();
                group.addData(children);
            }
            return group;
        }

        void addNodeData(FLNodeData cardData) {
            children.add(cardData);
        }

        boolean isGroupMissing() {
            return group == null;
        }
    }

}
