package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.InvalidObjectException;

/**
 * Sorts a picture into one of the TextColorStyle types from its pixels (alpha ignored):
 * <ul>
 *     <li>mean luminance of at least LIGHT_LIMIT: TYPE_LIGHT;</li>
 *     <li>mean luminance of at most DARK_LIMIT: TYPE_DARK;</li>
 *     <li>else mean saturation of at least VIVID_LIMIT: TYPE_BRIGHT;</li>
 *     <li>else a luminance spread (standard deviation) of at least SPREAD_LIMIT: TYPE_PICKED;</li>
 *     <li>else TYPE_DIM.</li>
 * </ul>
 */
final class PixelExtractor {
    private static final float LIGHT_LIMIT = 0.7f;
    private static final float DARK_LIMIT = 0.3f;
    private static final float VIVID_LIMIT = 0.5f;
    private static final float SPREAD_LIMIT = 0.3f;

    private PixelExtractor() {
    }

    /**
     * @throws InvalidObjectException when the bitmap is recycled or has no pixels
     */
    static ColorStatistics computeStatistics(Bitmap bitmap) throws InvalidObjectException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new InvalidObjectException("bitmap is null or recycled");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            throw new InvalidObjectException("bitmap has no pixels");
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double lumSum = 0;
        double lumSquareSum = 0;
        double satSum = 0;
        float[] hsv = new float[3];
        for (int pixel : pixels) {
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            double luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255.0;
            lumSum += luminance;
            lumSquareSum += luminance * luminance;
            Color.RGBToHSV(red, green, blue, hsv);
            satSum += hsv[1];
        }
        int count = pixels.length;
        float meanLuminance = (float) (lumSum / count);
        float meanSaturation = (float) (satSum / count);
        double variance = lumSquareSum / count - (lumSum / count) * (lumSum / count);
        float spread = (float) Math.sqrt(Math.max(0, variance));
        int type;
        if (meanLuminance >= LIGHT_LIMIT) {
            type = TextColorStyle.TYPE_LIGHT;
        } else if (meanLuminance <= DARK_LIMIT) {
            type = TextColorStyle.TYPE_DARK;
        } else if (meanSaturation >= VIVID_LIMIT) {
            type = TextColorStyle.TYPE_BRIGHT;
        } else if (spread >= SPREAD_LIMIT) {
            type = TextColorStyle.TYPE_PICKED;
        } else {
            type = TextColorStyle.TYPE_DIM;
        }
        return new ColorStatistics(type, meanLuminance, meanSaturation, spread);
    }
}
