/*
 * Corner shape that always clips and traces a peaked edge: two segments meeting at x = height,
 * with the apex raised radius·(√2−1) above the edge.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ConvexEdgeShape extends CornerShape {
    private final float radius;

    public ConvexEdgeShape(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    boolean shouldClip() {
        return true;
    }

    @Override
    public void applyCorner(float width, float height, float heightHoleNotScaled, @NonNull PathCanvas pathCanvas) {
        float d0 = (float) (radius * Math.sqrt(2) / 2);
        // d1 equals d0 because r² − r²/2 = r²/2; with radius 10 both are about 7.07, so the two
        // segments meet at a right angle.
        float d1 = (float) (Math.sqrt(Math.pow(radius, 2) - Math.pow(d0, 2)));

        pathCanvas.moveTo((height - d0), -((float) (radius * Math.sqrt(2) - radius)) + d1);
        pathCanvas.lineTo(height, -((float) (radius * Math.sqrt(2) - radius)));
        pathCanvas.lineTo(height + d0, -((float) (radius * Math.sqrt(2) - radius)) + d1);
    }
}
