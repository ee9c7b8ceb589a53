/*
 * Mutable rectangle with float edges that reports the midpoints of its vertical and horizontal
 * spans.
 */
package unnamed;

public class FloatRect {
    public float left;
    public float top;
    public float bottom;
    public float right;

    public final float getCenterY() {
        float top = this.top;
        float bottom = this.bottom;
        // Averages the two edges, so top 10 and bottom 30 give 20 whichever edge is larger.
        return (top + bottom) * 0.5F;
    }

    public final float getCenterX() {
        float left = this.left;
        float right = this.right;
        return (right + left) * 0.5F;
    }
}
