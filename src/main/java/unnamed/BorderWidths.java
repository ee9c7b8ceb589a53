package unnamed;

/**
 * The widths, in pixels, of the four edges of a border.
 */
public class BorderWidths {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public BorderWidths(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
