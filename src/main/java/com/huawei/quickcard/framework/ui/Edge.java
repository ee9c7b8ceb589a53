package com.huawei.quickcard.framework.ui;

/**
 * An edge of a view's box.
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
