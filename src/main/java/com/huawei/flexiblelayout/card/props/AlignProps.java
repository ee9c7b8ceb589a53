package com.huawei.flexiblelayout.card.props;

/**
 * The screen the cards are laid out on: its direction (1 portrait, 0 landscape) and width in dp.
 */
public class AlignProps {
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;

    private final int direction;
    private final int widthDp;

    public AlignProps(int direction, int widthDp) {
        this.direction = direction;
        this.widthDp = widthDp;
    }

    public int getDirection() {
        return direction;
    }

    public int getWidthDp() {
        return widthDp;
    }
}
