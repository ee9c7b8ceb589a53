package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

import com.huawei.flexiblelayout.FLayout;

import unnamed.NodeReference;

/**
 * The data a layout shows: an ordered list of data groups, each holding items. Positions count the
 * items of all groups in order.
 */
public class DataSource {
    private final List<DataGroup> groups = new ArrayList<>();
    private final List<Observer> observers = new ArrayList<>();
    private LayoutNode parent;
    private FLayout layout;

    /**
     * The data group that holds the node: the group of the first ancestor attached to one.
     */
    public static DataGroup findDataGroup(LayoutNode node) {
        LayoutNode current = node;
        while (current != null) {
            NodeReference<LayoutNode> ref = current.getParentReference();
            if (ref instanceof DataGroup.Holder) {
                return ((DataGroup.Holder) ref).getDataGroup();
            }
            current = ref != null ? ref.get() : null;
        }
        return null;
    }

    /**
     * The layout that shows this data source, or null.
     */
    public FLayout getLayout() {
        return layout;
    }

    /**
     * Called by the layout that takes this data source (null when it lets it go).
     */
    public void attachLayout(FLayout layout) {
        this.layout = layout;
    }

    public LayoutNode getParent() {
        return parent;
    }

    public void setParent(LayoutNode parent) {
        this.parent = parent;
    }

    /**
     * Number of items in all groups.
     */
    public int getSize() {
        int size = 0;
        for (DataGroup group : groups) {
            size += group.getSize();
        }
        return size;
    }

    public int getDataGroupSize() {
        return groups.size();
    }

    public DataGroup getDataGroupByIndex(int index) {
        return index >= 0 && index < groups.size() ? groups.get(index) : null;
    }

    public DataGroup getDataGroupById(int id) {
        for (DataGroup group : groups) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    /**
     * The group holding the item at the position, with its cursor moved onto that item.
     */
    public DataGroup getDataGroupByPosition(int position) {
        int start = 0;
        for (DataGroup group : groups) {
            int size = group.getSize();
            if (position >= start && position < start + size) {
                group.getCursor().moveTo(position - start);
                return group;
            }
            start += size;
        }
        return null;
    }

    /**
     * Position of the first item of the group, or -1.
     */
    public int getStartPosition(DataGroup target) {
        int start = 0;
        for (DataGroup group : groups) {
            if (group == target) {
                return start;
            }
            start += group.getSize();
        }
        return -1;
    }

    public FLNodeData getItem(int position) {
        DataGroup group = getDataGroupByPosition(position);
        return group != null ? group.getCursor().current() : null;
    }

    public int indexOf(DataGroup group) {
        return groups.indexOf(group);
    }

    public void addGroup(DataGroup group) {
        addGroup(groups.size(), group);
    }

    public void addGroup(int index, DataGroup group) {
        if (group == null) {
            return;
        }
        if (group.getDataSource() != null && group.getDataSource() != this) {
            group.getDataSource().removeGroup(group);
        }
        int at = Math.max(0, Math.min(index, groups.size()));
        groups.add(at, group);
        group.setDataSource(this);
        notifyChanged();
    }

    public void removeGroup(DataGroup group) {
        if (group != null && groups.remove(group)) {
            group.setDataSource(null);
            notifyChanged();
        }
    }

    public void clear() {
        for (DataGroup group : groups) {
            group.setDataSource(null);
        }
        groups.clear();
        notifyChanged();
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    void notifyChanged() {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }

    void notifyItemChanged(DataGroup group, LayoutNode node) {
        int start = getStartPosition(group);
        FLNodeData root = node instanceof FLNodeData && group.indexOf((FLNodeData) node) >= 0
                ? (FLNodeData) node : null;
        int position = root != null && start >= 0 ? start + group.indexOf(root) : -1;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onItemChanged(this, position);
        }
    }

    /**
     * Told when groups or items change. A position of -1 means "some item".
     */
    public interface Observer {
        void onChanged(DataSource dataSource);

        default void onItemChanged(DataSource dataSource, int position) {
            onChanged(dataSource);
        }
    }
}
