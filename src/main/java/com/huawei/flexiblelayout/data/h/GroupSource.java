package com.huawei.flexiblelayout.data.h;

/**
 * A group of the node tree as a source of node data (a group node, the data of a combo template):
 * the data chain binds its config's data to the node built for it. The registry also keeps the
 * ones registered as data processors, in the order they were registered.
 */
public interface GroupSource {
}
