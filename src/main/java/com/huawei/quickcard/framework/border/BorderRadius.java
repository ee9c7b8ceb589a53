package com.huawei.quickcard.framework.border;

import unnamed.SizeValue;

/**
 * The corner radii of a border, each a length (dp or px) or a percentage of the box's width
 * (for the horizontal radius) and height (for the vertical one). A missing corner is square.
 * The start corners are the left ones, or the right ones in a right-to-left layout.
 */
public class BorderRadius {
    private final SizeValue topStart;
    private final SizeValue topEnd;
    private final SizeValue bottomEnd;
    private final SizeValue bottomStart;

    public BorderRadius(SizeValue topStart, SizeValue topEnd, SizeValue bottomEnd, SizeValue bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    public SizeValue getTopStart() {
        return topStart;
    }

    public SizeValue getTopEnd() {
        return topEnd;
    }

    public SizeValue getBottomEnd() {
        return bottomEnd;
    }

    public SizeValue getBottomStart() {
        return bottomStart;
    }
}
