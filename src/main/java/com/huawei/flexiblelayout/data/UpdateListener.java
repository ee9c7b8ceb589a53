package com.huawei.flexiblelayout.data;

/**
 * Told when a node of the layout data tree changed and its view needs to be bound again.
 */
public interface UpdateListener {
    void update(LayoutNode node);
}
