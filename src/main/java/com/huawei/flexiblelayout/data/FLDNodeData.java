/*
 * Node data that adds docking distances read from its CSS rule, a selected flag and a cached node
 * for its children after the first. It also keeps a listener set that passes each update to every
 * registered listener and, when a parent was present, to the parent.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.flexiblelayout.css.adapter.type.CSSPrimitive;

import java.util.HashSet;
import java.util.Set;

import androidx.annotation.Nullable;
import unnamed.StyleSheet;

public class FLDNodeData extends FLNodeData {
    @Nullable
    private Integer topDockingDistance;
    @Nullable
    private Integer bottomDockingDistance;
    @Nullable
    private UpdateListenerSet dockingListeners;

    @Nullable
    FLNodeData cachedTail;

    private boolean selected = false;

    private boolean resolved = false;

    private static void updateOnChange(LayoutNode node, LayoutNode lastChild) {
        node.update();
    }

    /**
     * Reads the CSS rule only once, even if it was null on that call. A bottom distance is read
     * only when no top distance was found, so at most one of the two is set.
     */
    private void resolveDockingDistances() {
        if (resolved) {
            return;
        }
        resolved = true;
        StyleSheet style = getCssRule();
        if (style == null) {
            return;
        }
        CSSPrimitive distance = (CSSPrimitive) style.getValue("top-docking-distance");
        if (distance != null) {
            topDockingDistance = distance.asInt();
        }
        if (topDockingDistance == null) {
            distance = (CSSPrimitive) style.getValue("bottom-docking-distance");
            if (distance != null) {
                bottomDockingDistance = distance.asInt();
            }
        }
    }

    public FLDNodeData(String tag) {
        super(tag);
    }

    /**
     * Passing null drops all docking listeners. The first non-null listener installs the set on
     * the superclass and, if a parent exists at that moment, adds a listener that calls the
     * parent's update.
     */
    @Override
    void addUpdateListener(UpdateListener updateListener) {
        if (updateListener == null) {
            dockingListeners = null;
            super.addUpdateListener(null);
            return;
        }
        if (dockingListeners == null) {
            dockingListeners = new UpdateListenerSet();
            super.addUpdateListener(dockingListeners);
            LayoutNode parent = getParent();
            if (parent != null) {
                dockingListeners.listeners.add(node -> updateOnChange(parent, node));
            }
        }
        dockingListeners.listeners.add(updateListener);
    }

    @Nullable
    public Integer getBottomDockingDistance() {
        resolveDockingDistances();
        return bottomDockingDistance;
    }

    @Nullable
    public LayoutNode getFirstChild() {
        FLNodeData tailData = getTailData();
        if (tailData == null || tailData.getSize() == 0) {
            return null;
        }
        return tailData.getChild(0);
    }

    @Nullable
    public FLNodeData getTailData() {
        // Once set, the result is reused. A single child gives this node itself, while more
        // children give a new node holding children 1 onward. So getFirstChild returns the second
        // child, or the only child when there is just one. With no children, it returns null
        // without caching.
        if (cachedTail != null) {
            return cachedTail;
        }
        int size = getSize();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            cachedTail = this;
            return cachedTail;
        }
        cachedTail = NodeDataFactory.getDefault().createNodeData();
        for (int i = 1; i < size; i++) {
            cachedTail.addChild(getChild(i));
        }
        return cachedTail;
    }

    @Nullable
    public Integer getTopDockingDistance() {
        resolveDockingDistances();
        return topDockingDistance;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Uses a HashSet, so a listener added twice runs once, and the calling order is not defined.
     */
    private static class UpdateListenerSet implements UpdateListener {
        private final Set<UpdateListener> listeners = new HashSet<>();

        @Override
        public void update(LayoutNode node) {
            for (UpdateListener listener : listeners) {
                listener.update(node);
            }
        }
    }
}
