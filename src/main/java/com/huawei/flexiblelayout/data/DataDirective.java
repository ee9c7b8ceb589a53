package com.huawei.flexiblelayout.data;

/**
 * Base of the directives of a data chain and of the receivers of a directive expression's
 * results. Being in the data package, it sets on a built node what only the engine may set.
 */
public abstract class DataDirective {
    /**
     * Receives one result of an evaluation.
     */
    public abstract void onResult(Object result);

    /**
     * Gives the node its id.
     */
    public static void setId(LayoutNode node, String id) {
        node.setId(id);
    }

    /**
     * Gives the node the style sheet built from the source.
     */
    public static void setStyle(LayoutNode node, unnamed.StyleSource source) {
        node.setCssRule(source != null ? source.build() : null);
    }

    /**
     * Gives the node data the task of its data service.
     */
    public static void setTaskHandler(FLNodeData node, unnamed.TaskHandler service) {
        node.setTaskHandler(service);
    }

    /**
     * Binds the config's data to the node built for a group source and records the node in the
     * config, so later providers and the card see the same data.
     */
    public void bindData(com.huawei.flexiblelayout.data.h.GroupSource source, FLNodeData node, NodeDataConfig config) {
        if (node == null || config == null) {
            return;
        }
        node.setData(config.getData());
        config.setNodeData(node);
    }
}
