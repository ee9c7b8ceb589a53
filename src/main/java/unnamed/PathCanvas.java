package unnamed;

import android.graphics.Path;

/**
 * The outline that a shape's edges and corners draw into, as a {@link Path}.
 */
public class PathCanvas {
    private final Path path = new Path();

    /**
     * Starts a new contour at (x, y).
     */
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    /**
     * Draws a line from the last point to (x, y).
     */
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    /**
     * @return the outline drawn so far
     */
    public Path getPath() {
        return path;
    }
}
