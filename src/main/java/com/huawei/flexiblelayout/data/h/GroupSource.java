package com.huawei.flexiblelayout.data.h;

/**
 * A processor of node data registered with the engine; the registry keeps the processors in the
 * order they were registered.
 */
public interface GroupSource {
}
