package unnamed;

import android.graphics.Color;

/**
 * Arithmetic on ARGB colors.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /**
     * @return color with its alpha replaced by alpha (0 to 255)
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * @return foreground drawn over background with source-over blending
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        int red = compositeComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha);
        int green = compositeComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha);
        int blue = compositeComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        if (a == 0) {
            return 0;
        }
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }
}
