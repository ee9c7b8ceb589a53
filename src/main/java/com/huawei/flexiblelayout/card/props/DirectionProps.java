package com.huawei.flexiblelayout.card.props;

/**
 * The card counts of a spec for each screen direction.
 */
public class DirectionProps {
    private final CardSpec spec;
    private final int verticalCount;
    private final int horizontalCount;

    public DirectionProps(CardSpec spec, int verticalCount, int horizontalCount) {
        this.spec = spec;
        this.verticalCount = verticalCount;
        this.horizontalCount = horizontalCount;
    }

    public CardSpec getSpec() {
        return spec;
    }

    public int getVerticalCount() {
        return verticalCount;
    }

    public int getHorizontalCount() {
        return horizontalCount;
    }

    @Override
    public String toString() {
        return "DirectionProps{vertical=" + verticalCount + ", horizontal=" + horizontalCount + "}";
    }
}
