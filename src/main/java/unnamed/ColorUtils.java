package unnamed;

import android.graphics.Color;

/**
 * Colour arithmetic.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The colour with its alpha replaced; alpha is clamped to 0..255.
     */
    public static int withAlpha(int color, int alpha) {
        int clamped = Math.max(0, Math.min(255, alpha));
        return Color.argb(clamped, Color.red(color), Color.green(color), Color.blue(color));
    }
}
