/*
 * Builds a canvas clip for a shape morph: updateMorph interpolates the shape for the current
 * progress and stores the union of that shape drawn at two bounds in resultPath, which
 * clipToCanvas then applies. Until updateMorph has run, resultPath is empty and getShape returns
 * null, so updateMorph must come before clipToCanvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.RequiresApi;

/**
 * Clips a {@link Canvas} based on a morph shape.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MorphShapeClip {

    private ShapeModel shape;
    private final Path resultPath = new Path();
    private final Path startPath = new Path();
    private final Path endPath = new Path();

    private final ShapePathProvider shapeConverter = ShapePathProvider.getInstance();

    /**
     * Clips the canvas to the union of the start and end paths.
     */
    void clipToCanvas(Canvas canvas) {
        canvas.clipPath(resultPath);
    }

    /**
     * Uses one interpolated shape for both paths, only changing the bounds it is laid out in:
     * startPathBounds for the start path and endBounds for the end path. The progress thresholds
     * bound the part of progress over which the shape changes.
     */
    void updateMorph(
            float progress,
            ShapeModel startShape,
            ShapeModel endShape,
            RectF startBounds,
            RectF startPathBounds,
            RectF endBounds,
            ContainerTransform.FractionRange progressThresholds) {
        shape =
                TransitionUtils.interpolateShape(
                        startShape,
                        endShape,
                        startBounds,
                        endBounds,
                        progressThresholds.getStart(),
                        progressThresholds.getEnd(),
                        progress);
        shapeConverter.buildPath(shape, 1f, startPathBounds, startPath);
        shapeConverter.buildPath(shape, 1f, endBounds, endPath);

        // Path.op writes the union into resultPath and replaces its earlier contents, so repeated
        // calls do not build up old geometry.
        resultPath.op(startPath, endPath, Path.Op.UNION);
    }

    ShapeModel getShape() {
        return shape;
    }

    Path getResultPath() {
        return resultPath;
    }
}
