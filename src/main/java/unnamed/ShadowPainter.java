/*
 * Paints soft shadows: drawCornerShadow fills a pie-slice arc with a radial gradient and
 * drawEdgeShadow fills a rectangle with a vertical linear gradient, both from three tones of one
 * color set by setShadowColor. The gradient arrays are static and rewritten on every draw, so all
 * instances share them, and both draw methods change the RectF they are given.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowPainter {
    private static final int DARK_ALPHA = 68;
    private static final int MID_ALPHA = 20;
    private static final int LIGHT_ALPHA = 0;

    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0F, .5F, 1F};
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = new float[]{0F, 0F, .5F, 1F};

    private final Path arcPath = new Path();
    private Paint clipPaint = new Paint();
    @NonNull
    private final Paint colorPaint = new Paint();
    private int darkColor;
    private int middleColor;
    private int lightColor;
    @NonNull
    private final Paint radialPaint;
    @NonNull
    private final Paint linearPaint;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);
        clipPaint.setColor(Color.TRANSPARENT);

        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }

    public void drawCornerShadow(
            @NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds,
            int cornerRadius, float startAngle, float sweepAngle) {
        // A negative sweep draws inside the bounds with the tone darkening toward the rim;
        // otherwise the wedge is clipped out and the bounds grow, with the tone fading toward the
        // rim.
        boolean drawInside = sweepAngle < 0;
        Path path = arcPath;
        if (drawInside) {
            radialColors[0] = 0;
            radialColors[1] = lightColor;
            radialColors[2] = middleColor;
            radialColors[3] = darkColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();

            // Grows bounds by cornerRadius on every side, so the radius below includes the shadow
            // band.
            bounds.inset(-cornerRadius, -cornerRadius);

            radialColors[0] = 0;
            radialColors[1] = darkColor;
            radialColors[2] = middleColor;
            radialColors[3] = lightColor;
        }

        final float radius = bounds.width() / 2f;
        if (radius <= 0F) {
            return;
        }
        // Fraction of the radius where the gradient begins: width 40 and cornerRadius 10 give
        // radius 20, startRatio 0.5 and stops 0, 0.5, 0.75, 1.
        final float startRatio = 1f - ((float) cornerRadius / radius);
        radialStops[1] = startRatio;
        radialStops[2] = startRatio + ((1f - startRatio) / 2f);
        radialPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius,
                radialColors, radialStops, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        if (!drawInside) {
            // Removes the wedge from the clip so the shadow shows only outside the shape.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }

        // Draw the arc
        canvas.drawArc(bounds, startAngle, sweepAngle, true, radialPaint);

        canvas.restore();
    }

    public void drawEdgeShadow(@NonNull Canvas canvas, @Nullable Matrix matrix,
                               @NonNull RectF bounds, int cornerRadius) {
        // Draw the edge shadow using a linear gradient
        bounds.bottom += cornerRadius;
        // With the line above, the top moves up by cornerRadius while the bottom ends where it
        // began: top 10, bottom 50, radius 4 become top 6, bottom 50.
        bounds.offset(0, -cornerRadius);

        linearColors[0] = lightColor;
        linearColors[1] = middleColor;
        linearColors[2] = darkColor;

        // The gradient runs from the light tone at the top to the dark tone at the bottom.
        linearPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left,
                bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP));

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    @NonNull
    public Paint getColorPaint() {
        return colorPaint;
    }

    public void setShadowColor(int shadowColor) {
        // Alphas 68, 20 and 0 give the dark, middle and light tones; colorPaint follows the dark
        // tone.
        darkColor = ColorUtils.withAlpha(shadowColor, DARK_ALPHA);
        middleColor = ColorUtils.withAlpha(shadowColor, MID_ALPHA);
        lightColor = ColorUtils.withAlpha(shadowColor, LIGHT_ALPHA);

        colorPaint.setColor(darkColor);
    }
}
