package com.huawei.quickcard.framework.border;

import unnamed.BorderWidths;

/**
 * The border of a card's view: the widths of its edges and the radii of its corners.
 */
public class Border {
    private final BorderWidths borderWidth;
    private final BorderRadius borderRadius;

    public Border(BorderWidths borderWidth, BorderRadius borderRadius) {
        this.borderWidth = borderWidth;
        this.borderRadius = borderRadius;
    }

    public BorderWidths getBorderWidth() {
        return borderWidth;
    }

    public BorderRadius getBorderRadius() {
        return borderRadius;
    }
}
