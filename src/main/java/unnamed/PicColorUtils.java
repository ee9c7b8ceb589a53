/*
 * Colour and bitmap helpers. They convert between packed ARGB ints, RGB triples and CIE Lab values
 * through XYZ with a D65 white point, using the sRGB gamma curve in both directions. A classifier
 * sorts a three-value array into one of three caller-given types by threshold checks. Bitmap
 * cropping copies a bounds-checked region into a new ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Optional;

public class PicColorUtils {
    private static final String TAG = "PicParser";

    private static final int BLOCK_WIDTH_MIN = 25;

    private static final int BLOCK_HEIGHT_MIN = 25;

    private static final int MAX_CHANNEL_VALUE = 255;

    private static final int CHANNEL_COUNT = 3;

    private static final int INDEX_RED = 0;

    private static final int INDEX_GREEN = 1;

    private static final int INDEX_BLUE = 2;

    private static final int HUE_MIN = 45;

    private static final int HUE_MAX = 195;

    private static final int SATURATION_LIMIT = 30;

    private static final int LIGHTNESS_LOW = 15;

    private static final int LIGHTNESS_HIGH = 70;

    /**
     * Checks index 2 against LIGHTNESS_LOW and LIGHTNESS_HIGH, then index 1 against
     * SATURATION_LIMIT and index 0 against HUE_MIN..HUE_MAX. For example, {100, 20, 80} gives
     * neutralVisionType because 80 is at least 70 and 20 is at most 30, while {100, 50, 10} gives
     * shadowVisionType. A null or wrong-length array returns -1.
     */
    public static int classifyColorBucket(float[] lab, int shadowVisionType, int neutralVisionType, int colorVisionType) {
        if (lab == null || lab.length != CHANNEL_COUNT) {
            return -1;
        }
        if (lab[2] <= LIGHTNESS_LOW) {
            return shadowVisionType;
        }
        if (lab[2] < LIGHTNESS_HIGH) {
            return colorVisionType;
        }
        // Only values whose index 2 is 70 or above reach this point, because values between 15 and
        // 70 exclusive have already returned colorVisionType.
        boolean isNeutral = (lab[1] <= SATURATION_LIMIT)
                || (lab[0] >= HUE_MIN && lab[0] <= HUE_MAX);
        if (isNeutral) {
            return neutralVisionType;
        } else {
            return shadowVisionType;
        }
    }

    public static Bitmap copyWholeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Logger.error(TAG, "error, bitmap is null");
            return null;
        }
        // Returns a full-size copy, or null when the bitmap has zero width or height.
        return safeCropBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight()).orElse(null);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap == null || rect == null) {
            Logger.error(TAG, "error, bitmap or rect is null");
            return null;
        }
        // A rect whose right is not greater than its left, or whose bottom is not greater than its
        // top, gives a non-positive size and therefore null.
        return safeCropBitmap(bitmap, rect.left, rect.top, rect.right - rect.left,
                rect.bottom - rect.top).orElse(null);
    }

    public static Optional<Bitmap> safeCropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // For example, a 100-pixel-wide bitmap accepts x 60 with width 40 but rejects width 41.
        // The height bound is checked separately below.
        if (bitmap == null || x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()
                || width <= 0 || x + width > bitmap.getWidth() || height <= 0) {
            return Optional.empty();
        }

        int right = x + width;
        if (y + height > bitmap.getHeight()) {
            return Optional.empty();
        }

        Bitmap cropBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        // Both rects have the same size, so the region is copied without scaling.
        canvas.drawBitmap(bitmap, new Rect(x, y, right, y + height), new Rect(0, 0, width, height),
                null);
        return Optional.ofNullable(cropBitmap);
    }

    public static int[] labToRgb(float[] lab) {
        if (lab != null && lab.length == CHANNEL_COUNT) {
            // Lab -> XYZ
            float[] fXYZ = new float[CHANNEL_COUNT];
            // For lab {0, 0, 0}, fY is 16/116, which is at or below labEpsilon, so the linear
            // branch maps X, Y and Z to 0 and the result is {0, 0, 0}.
            fXYZ[1] = (lab[0] + 16) / 116f;
            fXYZ[0] = fXYZ[1] + lab[1] / 500f;
            fXYZ[2] = fXYZ[1] - lab[2] / 200f;
            float labEpsilon = 0.20689303f;
            float labKappa = 7.787037f;
            for (int i = 0; i < CHANNEL_COUNT; i++) {
                if (fXYZ[i] > labEpsilon) {
                    fXYZ[i] = (float) Math.pow(fXYZ[i], 3);
                } else {
                    fXYZ[i] = (fXYZ[i] - 0.13793103f) / labKappa;
                }
            }
            fXYZ[1] = fXYZ[1] * 1f;
            fXYZ[0] = fXYZ[0] * 0.95047f;
            fXYZ[2] = fXYZ[2] * 1.08883f;
            // XYZ -> linear RGB
            float[] rgbLinear = new float[CHANNEL_COUNT];
            rgbLinear[0] = 3.2404542f * fXYZ[0] - 1.5371385f * fXYZ[1] - 0.4985314f * fXYZ[2];
            rgbLinear[1] = -0.969266f * fXYZ[0] + 1.8760108f * fXYZ[1] + 0.041556f * fXYZ[2];
            rgbLinear[2] = 0.0556434f * fXYZ[0] - 0.2040259f * fXYZ[1] + 1.0572252f * fXYZ[2];
            int[] result = new int[CHANNEL_COUNT];
            for (int i = 0; i < CHANNEL_COUNT; ++i) {
                if (rgbLinear[i] > 0.0031308) {
                    rgbLinear[i] = 1.055f * (float) Math.pow(rgbLinear[i], 1 / 2.4f) - 0.055f;
                } else {
                    rgbLinear[i] = 12.92f * rgbLinear[i];
                }
                // Each channel is clamped to 0..1 and the cast truncates, so a value just below 1
                // yields 254 rather than 255.
                result[i] = (int) (MAX_CHANNEL_VALUE
                        * KgBaseUtils.maxFloat(0,
                        KgBaseUtils.minFloat(1, rgbLinear[i])));
            }
            return result;
        } else {
            return new int[0];
        }
    }

    public static int rgbToColor(int[] rgb) {
        if (rgb != null && rgb.length == CHANNEL_COUNT) {
            // Channels must be 0..255 or they spill into neighbouring bytes; for example, {255,
            // 128, 0} gives 0xFFFF8000.
            return MAX_CHANNEL_VALUE << 24 | ((rgb[0]) << 16) | ((rgb[1]) << 8) | ((rgb[2]));
        } else {
            return -1;
        }
    }

    public static int[] colorToRgb(int color) {
        // Alpha is dropped; for example, 0xFF336699 gives {51, 102, 153}.
        return new int[]{(color >> 16) & MAX_CHANNEL_VALUE, (color >> 8) & MAX_CHANNEL_VALUE,
                color & MAX_CHANNEL_VALUE};
    }

    public static float[] colorToLab(int color) {
        return rgbToLab(colorToRgb(color));
    }

    private static float[] rgbToLab(int[] rgb) {
        if (rgb == null || rgb.length != CHANNEL_COUNT) {
            return new float[0];
        }
        float[] rgbNormalized = new float[]{rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f};
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            // Decodes the sRGB gamma to linear light before the XYZ matrix, and dividing X and Z
            // by the white point makes each axis 1 for white.
            if (rgbNormalized[i] > 0.04045) {
                rgbNormalized[i] = (float) Math.pow((rgbNormalized[i] + 0.055) / 1.055, 2.4);
            } else {
                rgbNormalized[i] = rgbNormalized[i] / 12.92f;
            }
        }
        float[] fXYZ = new float[CHANNEL_COUNT];
        fXYZ[0] = (0.4124564f * rgbNormalized[0] + 0.3575761f * rgbNormalized[1]
                + 0.1804375f * rgbNormalized[2]) / 0.95047f;
        fXYZ[1] = 0.2126729f * rgbNormalized[0] + 0.7151522f * rgbNormalized[1]
                + 0.072175f * rgbNormalized[2];
        fXYZ[2] = (0.0193339f * rgbNormalized[0] + 0.119192f * rgbNormalized[1]
                + 0.9503041f * rgbNormalized[2]) / 1.08883f;
        for (int i = 0; i < CHANNEL_COUNT; i++) {
            if (fXYZ[i] > 0.008856) {
                fXYZ[i] = (float) Math.pow(fXYZ[i], 1 / 3f);
            } else {
                fXYZ[i] = 7.787037f * fXYZ[i] + 0.13793103f;
            }
        }
        // Index 0 is lightness and indices 1 and 2 are the two colour axes; white {255, 255, 255}
        // gives about {100, 0, 0}.
        float[] lab = new float[CHANNEL_COUNT];
        lab[0] = 116 * fXYZ[1] - 16;
        lab[1] = 500 * (fXYZ[0] - fXYZ[1]);
        lab[2] = 200 * (fXYZ[1] - fXYZ[2]);
        return lab;
    }
}
