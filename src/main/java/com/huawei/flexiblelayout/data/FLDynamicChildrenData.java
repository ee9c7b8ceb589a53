package com.huawei.flexiblelayout.data;

/**
 * Data of the "dynamicchildren" node: a placeholder whose children are made from data at parse
 * time and placed in its stead.
 */
public class FLDynamicChildrenData extends FLNodeData {
    public FLDynamicChildrenData(String type) {
        super(type);
    }
}
