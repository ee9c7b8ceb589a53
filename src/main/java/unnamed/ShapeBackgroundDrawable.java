package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The background of a shaped view: a filled rectangle with rounded corners. When its corners are
 * given one by one (start-top, end-top, end-bottom, start-bottom) it is direction aware: the
 * corners follow the view's layout direction.
 */
public class ShapeBackgroundDrawable extends GradientDrawable {
    private float[] relativeRadii;

    private int direction = View.LAYOUT_DIRECTION_LTR;

    public ShapeBackgroundDrawable() {
        setShape(RECTANGLE);
    }

    /**
     * Gives each corner its own radius, in the order start-top, end-top, end-bottom, start-bottom.
     */
    public void setRelativeCornerRadii(float startTop, float endTop, float endBottom, float startBottom) {
        relativeRadii = new float[] {startTop, endTop, endBottom, startBottom};
        applyRadii();
    }

    /**
     * One radius for all corners; the drawable is no longer direction aware.
     */
    @Override
    public void setCornerRadius(float radius) {
        relativeRadii = null;
        super.setCornerRadius(radius);
    }

    public boolean isDirectionAware() {
        return relativeRadii != null;
    }

    /**
     * Lays the corners out for the layout direction.
     */
    public void updateDirection(int layoutDirection) {
        direction = layoutDirection;
        applyRadii();
    }

    private void applyRadii() {
        if (relativeRadii == null) {
            return;
        }
        boolean rtl = direction == View.LAYOUT_DIRECTION_RTL;
        float topLeft = rtl ? relativeRadii[1] : relativeRadii[0];
        float topRight = rtl ? relativeRadii[0] : relativeRadii[1];
        float bottomRight = rtl ? relativeRadii[3] : relativeRadii[2];
        float bottomLeft = rtl ? relativeRadii[2] : relativeRadii[3];
        setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
            bottomLeft, bottomLeft});
    }
}
