// Stand-in for the yoga flexbox layout engine (plain Java, no native code): a layout node with
// children and a computed frame. It lays children out in one column, each at its measured size.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a layout tree. The frame of each node (x, y relative to its parent, width, height)
 * is computed by {@link #calculateLayout(float, float)}: children are stacked top to bottom at
 * the sizes set with {@link #setMeasuredSize(float, float)}, and the node takes the width of the
 * widest child (at most the given width) and the sum of their heights.
 */
public class YogaNode {
    private final List<YogaNode> children = new ArrayList<>();
    private YogaNode owner;
    private Object data;
    private float measuredWidth;
    private float measuredHeight;
    private float layoutX;
    private float layoutY;
    private float layoutWidth;
    private float layoutHeight;
    private boolean dirty = true;

    public void addChildAt(YogaNode child, int index) {
        if (child.owner != null) {
            child.owner.removeChild(child);
        }
        children.add(Math.max(0, Math.min(index, children.size())), child);
        child.owner = this;
        dirty();
    }

    public YogaNode removeChildAt(int index) {
        YogaNode child = children.remove(index);
        child.owner = null;
        dirty();
        return child;
    }

    private void removeChild(YogaNode child) {
        int index = children.indexOf(child);
        if (index >= 0) {
            removeChildAt(index);
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public YogaNode getChildAt(int index) {
        return children.get(index);
    }

    public YogaNode getOwner() {
        return owner;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * The size a leaf node takes.
     */
    public void setMeasuredSize(float width, float height) {
        if (width != measuredWidth || height != measuredHeight) {
            measuredWidth = width;
            measuredHeight = height;
            dirty();
        }
    }

    /**
     * Marks the node and its owners for layout.
     */
    public void dirty() {
        for (YogaNode node = this; node != null; node = node.owner) {
            node.dirty = true;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Computes the frames of the node and its children within the given size (NaN: unbounded).
     */
    public void calculateLayout(float width, float height) {
        layout(0, 0, width);
        if (!Float.isNaN(height) && layoutHeight > height) {
            layoutHeight = height;
        }
    }

    private void layout(float x, float y, float maxWidth) {
        layoutX = x;
        layoutY = y;
        if (children.isEmpty()) {
            layoutWidth = Float.isNaN(maxWidth) ? measuredWidth : Math.min(measuredWidth, maxWidth);
            layoutHeight = measuredHeight;
        } else {
            float top = 0;
            float widest = 0;
            for (YogaNode child : children) {
                child.layout(0, top, maxWidth);
                top += child.layoutHeight;
                widest = Math.max(widest, child.layoutWidth);
            }
            layoutWidth = Float.isNaN(maxWidth) ? Math.max(widest, measuredWidth) : maxWidth;
            layoutHeight = Math.max(top, measuredHeight);
        }
        dirty = false;
    }

    public float getLayoutX() {
        return layoutX;
    }

    public float getLayoutY() {
        return layoutY;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }
}
