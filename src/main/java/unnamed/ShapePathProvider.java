package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Draws the outline of a {@link ShapeModel} in bounds: a rectangle whose corners are rounded by
 * the shape's corner sizes.
 */
final class ShapePathProvider {
    private static final ShapePathProvider INSTANCE = new ShapePathProvider();

    private final RectF arcBounds = new RectF();

    private ShapePathProvider() {
    }

    static ShapePathProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces path with the outline of the shape in bounds, each corner size multiplied by
     * scale. A corner is never larger than half the shorter side. Not for use from several
     * threads at once.
     */
    void buildPath(@NonNull ShapeModel shape, float scale, @NonNull RectF bounds, @NonNull Path path) {
        path.rewind();
        float max = Math.min(bounds.width(), bounds.height()) / 2f;
        float topLeft = clamp(shape.getTopLeftCorner().getSize(bounds) * scale, max);
        float topRight = clamp(shape.getTopRightCorner().getSize(bounds) * scale, max);
        float bottomRight = clamp(shape.getBottomRightCorner().getSize(bounds) * scale, max);
        float bottomLeft = clamp(shape.getBottomLeftCorner().getSize(bounds) * scale, max);

        path.moveTo(bounds.left, bounds.top + topLeft);
        corner(path, bounds.left, bounds.top, topLeft, 180f);
        path.lineTo(bounds.right - topRight, bounds.top);
        corner(path, bounds.right - 2 * topRight, bounds.top, topRight, 270f);
        path.lineTo(bounds.right, bounds.bottom - bottomRight);
        corner(path, bounds.right - 2 * bottomRight, bounds.bottom - 2 * bottomRight, bottomRight, 0f);
        path.lineTo(bounds.left + bottomLeft, bounds.bottom);
        corner(path, bounds.left, bounds.bottom - 2 * bottomLeft, bottomLeft, 90f);
        path.close();
    }

    private void corner(Path path, float left, float top, float radius, float startAngle) {
        if (radius <= 0f) {
            return;
        }
        arcBounds.set(left, top, left + 2 * radius, top + 2 * radius);
        path.arcTo(arcBounds, startAngle, 90f, false);
    }

    private static float clamp(float size, float max) {
        return Math.max(0f, Math.min(size, max));
    }
}
