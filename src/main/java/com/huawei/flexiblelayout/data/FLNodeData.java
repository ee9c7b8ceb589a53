package com.huawei.flexiblelayout.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ParentHolder;
import unnamed.TaskHandler;

/**
 * A node of the layout data tree that holds child nodes (cards or other nodes). The root node of
 * each item of a data group is an FLNodeData.
 */
public class FLNodeData extends LayoutNode {
    private final List<LayoutNode> children = new ArrayList<>();
    private TaskHandler taskHandler;

    public FLNodeData(String type) {
        super(type);
    }

    /**
     * Appends a child; the child takes this node as its parent.
     */
    public void addChild(LayoutNode child) {
        if (child == null) {
            return;
        }
        children.add(child);
        if (child instanceof FLNodeData) {
            ((FLNodeData) child).onAttach(new ChildHolder(this));
        } else {
            child.attachParent(this);
        }
    }

    /**
     * Removes a child and clears its parent.
     */
    public void removeChild(LayoutNode child) {
        if (children.remove(child)) {
            if (child instanceof FLNodeData) {
                ((FLNodeData) child).onDetach(null);
            }
            child.detachParent(this);
        }
    }

    public LayoutNode getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getSize() {
        return children.size();
    }

    public List<LayoutNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    void addUpdateListener(UpdateListener updateListener) {
        setUpdateListener(updateListener);
    }

    /**
     * Called when this node is put under a holder: a data group or a parent node. Returns whether
     * the node keeps its own children (true) or handed them on to the holder (false).
     */
    boolean onAttach(ParentHolder<LayoutNode> holder) {
        setParent(holder);
        return true;
    }

    void onDetach(ParentHolder<LayoutNode> holder) {
        setParent(null);
    }

    /**
     * The handler of the node's task (such as loading more items), or null.
     */
    public TaskHandler getTaskHandler() {
        return taskHandler;
    }

    public void setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
    }

    /**
     * Parent reference handed to a child node.
     */
    static final class ChildHolder implements ParentHolder<LayoutNode> {
        private final FLNodeData parent;

        ChildHolder(FLNodeData parent) {
            this.parent = parent;
        }

        @Override
        public LayoutNode get() {
            return parent;
        }

        @Override
        public LayoutNode getParent() {
            return parent.getParent();
        }
    }
}
