package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tinting of drawables.
 */
public final class DrawableCompatUtils {
    private DrawableCompatUtils() {
    }

    /**
     * @return a drawable that can be tinted and shows drawable: drawable itself, since the
     * platform's drawables take a tint
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    /**
     * Tints drawable with color.
     */
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
