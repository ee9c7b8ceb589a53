/*
 * Static helpers that pick a corner style from an int code and update a view's
 * ShapeBackgroundDrawable; views with any other background are left unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShapeUtils {
    private ShapeUtils() {
        //do nothing
    }

    static @NonNull
    CornerStyle createShape(int shapeType) {
        // Code 0 gives DefaultCornerStyle and 1 gives AlternateCornerStyle; any other code falls
        // back to the default, so the result is never null.
        if (shapeType == 0) {
            return new DefaultCornerStyle();
        } else if (shapeType == 1) {
            return new AlternateCornerStyle();
        }
        return createDefaultShape();
    }

    static @NonNull
    CornerStyle createDefaultShape() {
        return new DefaultCornerStyle();
    }

    static @NonNull
    CornerShape createEdge() {
        return new CornerShape();
    }

    public static void setCornerRadius(@NonNull View view, float radius) {
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable instanceof ShapeBackgroundDrawable) {
            ((ShapeBackgroundDrawable) bgDrawable).setCornerRadius(radius);
        }
    }

    public static void refreshShape(@NonNull View view) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof ShapeBackgroundDrawable) {
            applyLayoutDirection(view, (ShapeBackgroundDrawable) drawable);
        }
    }

    public static void applyLayoutDirection(@NonNull View view, @NonNull ShapeBackgroundDrawable drawable) {
        // Drawables that are not direction-aware are skipped; otherwise the view's resolved layout
        // direction is passed to the drawable.
        if (!drawable.isDirectionAware()) {
            return;
        }
        drawable.updateDirection(ViewHelper.resolveDirection(view));
    }

}
