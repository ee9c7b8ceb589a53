/*
 * Mutable rectangle given by four public edges, whose width and height are plain differences
 * (right minus left, bottom minus top), so reversed edges give negative sizes.
 */
package unnamed;

public class RectBounds {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public int getWidth() {
        return this.right - this.left;
    }

    public int getHeight() {
        return this.bottom - this.top;
    }
}
