package com.huawei.flexiblelayout.card.props;

/**
 * How many cards of a kind fit side by side: the count in portrait (vertical) and in landscape
 * (horizontal) screens.
 */
public class CardSpec {
    private final int verticalCount;
    private final int horizontalCount;

    public CardSpec(int verticalCount, int horizontalCount) {
        this.verticalCount = verticalCount;
        this.horizontalCount = horizontalCount;
    }

    public int getVerticalCount() {
        return verticalCount;
    }

    public int getHorizontalCount() {
        return horizontalCount;
    }
}
