package com.huawei.flexiblelayout.data;

/**
 * Creates the plain node data that wraps cards and nodes that are not FLNodeData themselves.
 */
public class NodeDataFactory {
    /** Type of the wrapper nodes this factory makes. */
    public static final String TYPE = "flnode";

    private static final NodeDataFactory DEFAULT = new NodeDataFactory();

    public static NodeDataFactory getDefault() {
        return DEFAULT;
    }

    public FLNodeData createNodeData() {
        return new FLNodeData(TYPE);
    }

    public FLNodeData createNodeData(String type) {
        return new FLNodeData(type);
    }
}
