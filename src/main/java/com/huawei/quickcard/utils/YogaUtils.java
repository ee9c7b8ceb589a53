package com.huawei.quickcard.utils;

import android.view.View;

import com.facebook.yoga.YogaNode;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the layout node of each view laid out by a div.
 */
public final class YogaUtils {
    private static final Map<View, WeakReference<YogaNode>> NODES = new WeakHashMap<>();

    private YogaUtils() {
    }

    /**
     * The layout node of the view, or null when it has none.
     */
    public static synchronized YogaNode getYogaNode(View view) {
        WeakReference<YogaNode> node = view != null ? NODES.get(view) : null;
        return node != null ? node.get() : null;
    }

    public static synchronized void setYogaNode(View view, YogaNode node) {
        if (view == null) {
            return;
        }
        if (node == null) {
            NODES.remove(view);
        } else {
            node.setData(view);
            NODES.put(view, new WeakReference<>(node));
        }
    }
}
