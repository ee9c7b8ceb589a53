/*
 * Passes its children on to what it is attached to, instead of only keeping them itself. Under a
 * DataGroup holder, each child goes into that group. Under a parent in the same data group,
 * children go to that parent. Later addChild calls follow the same route.
 */
package com.huawei.flexiblelayout.data;

import unnamed.HiLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ParentHolder;

public class BlockNodeData extends FLNodeData {
    private static final String TAG = "BlockNodeData";

    @Nullable
    private DataGroup dataGroup;

    public BlockNodeData(String tag) {
        super(tag);
    }

    private boolean isSameDataGroup(@NonNull LayoutNode node1, @NonNull LayoutNode node2) {
        return DataSource.findDataGroup(node1) == DataSource.findDataGroup(node2);
    }

    /**
     * Children that are not already FLNodeData are wrapped in a fresh node from the default
     * factory, so every entry added to a DataGroup is an FLNodeData.
     */
    private FLNodeData toFLNodeData(LayoutNode layoutNode) {
        if (layoutNode instanceof FLNodeData) {
            return (FLNodeData) layoutNode;
        }
        FLNodeData flNodeData = NodeDataFactory.getDefault().createNodeData();
        flNodeData.addChild(layoutNode);
        return flNodeData;
    }

    private LayoutNode getSameGroupParent(@NonNull LayoutNode node) {
        LayoutNode parent = node.getParent();
        if (parent != null && isSameDataGroup(node, parent)) {
            return parent;
        }
        return null;
    }

    @Override
    boolean onAttach(ParentHolder<LayoutNode> holder) {
        setParent(holder);
        if (holder instanceof DataGroup.Holder) {
            dataGroup = ((DataGroup.Holder) holder).getDataGroup();
            for (int i = 0, size = getSize(); i < size; i++) {
                dataGroup.addData(toFLNodeData(getChild(i)));
            }
        } else if (holder != null && holder.get() == getSameGroupParent(this)) {
            LayoutNode parentData = holder.get();
            if (parentData instanceof FLNodeData) {
                for (int i = 0, size = getSize(); i < size; i++) {
                    ((FLNodeData) parentData).addChild(getChild(i));
                }
            } else {
                HiLog.error(TAG, "onAttach failed, parentData is not FLNodeData");
            }
        }
        return false;
    }

    @Override
    void onDetach(ParentHolder<LayoutNode> holder) {
    }

    @Override
    public void addChild(LayoutNode child) {
        super.addChild(child);
        // Once this node is bound to a data group, new children go to that group. Otherwise they
        // also reach a same-group FLNodeData parent, after super.addChild has stored them locally.
        if (dataGroup != null) {
            dataGroup.addData(toFLNodeData(child));
            return;
        }
        LayoutNode parentData = getSameGroupParent(this);
        if (parentData instanceof FLNodeData) {
            ((FLNodeData) parentData).addChild(child);
        }
    }
}
