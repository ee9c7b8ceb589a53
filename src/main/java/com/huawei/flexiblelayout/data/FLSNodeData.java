/*
 * Collects layout children and wraps any child that is not an FLNodeData in a node data from the
 * default factory, so that each stored child is an FLNodeData. When a child calls update on
 * itself, the child is queued rather than passed upward. appendToGroup moves all children into a
 * DataGroup in one builder commit, and only then runs the queued updates. The node also carries a
 * last position, a space offset and a data source that callers set and read.
 */
package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.List;

public class FLSNodeData extends FLNodeData {
    private final List<LayoutNode> pendingNodes = new ArrayList<>();

    public FLSNodeData(String nodeId) {
        super(nodeId);
    }

    /**
     * Calls update on each queued node, then empties the queue so those nodes are not updated
     * again on a later append.
     */
    private void flushPending() {
        for (LayoutNode node : pendingNodes) {
            node.update();
        }
        pendingNodes.clear();
    }

    @Override
    public void addChild(LayoutNode child) {
        if (!(child instanceof FLNodeData)) {
            FLNodeData wrapper = NodeDataFactory.getDefault().createNodeData();
            wrapper.addChild(child);
            child = wrapper;
        }
        super.addChild(child);
        // The listener records the calling node in pendingNodes instead of passing the update on,
        // so the update waits until appendToGroup.
        child.setUpdateListener(pendingNodes::add);
    }

    /**
     * Transplant the inner nodes to the group.
     * @param group The group to accept nodes.
     *              All the LayoutNode children will be moved to the group.
     */
    public void appendToGroup(DataGroup group) {
        DataGroup.DataBuilder builder = group.addData();
        for (LayoutNode child : super.getChildren()) {
            // Clears the parent link before handing the child to the group, so the child no longer
            // points back at this node once the group holds it.
            child.setParent(null);
            builder.add((FLNodeData)child);
        }
        builder.commit();
        // Runs after commit so that queued updates act on children that are already in the group.
        flushPending();
    }

    private int lastPosition;
    private int spaceOffset;
    private DataSource dataSource;

    public DataSource getDataSource() {
        return dataSource;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getSpaceOffset() {
        return spaceOffset;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setSpaceOffset(int spaceOffset) {
        this.spaceOffset = spaceOffset;
    }
}
