package com.huawei.flexiblelayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.ListScroller;

import unnamed.TaskHandler;

/**
 * What cards and nodes are created and bound with: the layout they belong to and the Android
 * context of its views.
 */
public class FlexibleLayoutContext {
    private final FLayout layout;
    private final Context context;
    private ListScroller scroller;

    public FlexibleLayoutContext(FLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    /**
     * The scroller of the list the cards are in, or null outside a list.
     */
    public ListScroller getScroller() {
        return scroller;
    }

    public void setScroller(ListScroller scroller) {
        this.scroller = scroller;
    }

    public FLayout getFLayout() {
        return layout;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The activity the context belongs to, or null when it belongs to none.
     */
    public Activity getActivity() {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    /**
     * The handler of the task (such as loading more items) that the node belongs to: the handler
     * of the nearest node, from the node up to its data group's item, that has one; else null.
     */
    public TaskHandler getTaskHandler(LayoutNode node) {
        FLNodeData root = getRootNodeData(node);
        LayoutNode current = node;
        while (current != null) {
            if (current instanceof FLNodeData && ((FLNodeData) current).getTaskHandler() != null) {
                return ((FLNodeData) current).getTaskHandler();
            }
            if (current == root) {
                break;
            }
            current = current.getParent();
        }
        return null;
    }

    /**
     * The item of a data group that holds the node: the node itself when it is one, else its
     * nearest ancestor that is. Null when the node is in no data group.
     */
    public static FLNodeData getRootNodeData(LayoutNode node) {
        DataGroup group = DataSource.findDataGroup(node);
        if (group == null) {
            return null;
        }
        LayoutNode current = node;
        while (current != null) {
            if (current instanceof FLNodeData && group.indexOf((FLNodeData) current) >= 0) {
                return (FLNodeData) current;
            }
            current = current.getParent();
        }
        return null;
    }
}
