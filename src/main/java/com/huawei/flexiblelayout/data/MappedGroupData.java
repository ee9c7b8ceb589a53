/*
 * A DataGroup that takes in the items of other, detached groups and remembers, for each item, the
 * data of the group it came from. getData looks up that data for the cursor's current item, or for
 * a node's root node data, and falls back to this group's own data. The two remove methods keep
 * the map in step with the item list.
 */
package com.huawei.flexiblelayout.data;

import java.util.HashMap;
import java.util.Map;

import com.huawei.flexiblelayout.FlexibleLayoutContext;

import unnamed.ItemSource;
import unnamed.JsonMap;
import unnamed.LayoutStore;

public class MappedGroupData extends DataGroup {
    /**
     * Maps each taken-in item to the data of its source group. Items added in other ways have no
     * entry.
     */
    private Map<FLNodeData, JsonMap> dataByNode = new HashMap<>();

    public MappedGroupData(int id, JsonMap data, LayoutStore store) {
        super(id, data, store);
    }

    @Override
    public JsonMap getData() {
        FLNodeData data = getCursor().current();
        JsonMap map = dataByNode.get(data);
        return map != null ? map : super.getData();
    }

    @Override
    public JsonMap getData(LayoutNode node) {
        FLNodeData groupItem = FlexibleLayoutContext.getRootNodeData(node);
        JsonMap map = dataByNode.get(groupItem);
        // With no mapping, own data is returned only when the root item belongs to this group. If
        // the root item is not in this group, the result is null.
        if (map == null) {
            if (getItemSource().indexOf(groupItem) != -1) {
                return super.getData();
            }
        }
        return map;
    }

    /**
     * Add the items of a group to this MappedGroupData.
     */
    public void addGroup(DataGroup groupData) {
        if (groupData == null) {
            return;
        }
        if (groupData.isAttached()) {
            // Only detached groups are accepted; an attached group throws before any item is
            // moved.
            throw new IllegalStateException("The group cannot be attached status.");
        }
        ItemSource source = groupData.getItemSource();
        // An empty group returns before addData, so no empty builder is committed.
        if (source.size() <= 0) {
            return;
        }
        DataGroup.DataBuilder builder = addData();
        for (int i = 0; i < source.size(); i++) {
            builder.add((FLNodeData) source.get(i));
            // Every item from one source group maps to that group's single getData() result.
            dataByNode.put((FLNodeData) source.get(i), groupData.getData());
        }
        builder.commit();
    }

    @Override
    public void removeAllData() {
        super.removeAllData();
        dataByNode.clear();
    }

    @Override
    public void removeData(FLNodeData nodeData) {
        super.removeData(nodeData);
        dataByNode.remove(nodeData);
    }
}
