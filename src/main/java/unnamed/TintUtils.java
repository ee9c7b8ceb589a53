package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Tints drawables; the drawable is mutated first so other users of its state are not tinted.
 */
public final class TintUtils {
    private TintUtils() {
    }

    public static void setTintColor(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }

    public static void setTintList(Drawable drawable, ColorStateList colors) {
        if (drawable != null) {
            drawable.mutate().setTintList(colors);
        }
    }
}
