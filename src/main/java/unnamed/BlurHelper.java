package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Makes the blurred backgrounds of the ad cards: the picture is shrunk, blurred with a few box
 * blur passes (close to a gaussian blur) and returned small; the image view scales it up.
 */
public final class BlurHelper {
    private static final int CARD_SCALE = 8;

    private static final int CARD_RADIUS = 4;

    private static final int COVER_SCALE = 10;

    private static final int COVER_RADIUS = 6;

    /**
     * Dim laid over the blurred cover so that text on it stays readable (30% black).
     */
    private static final int COVER_DIM = Color.argb(77, 0, 0, 0);

    private static final int PASSES = 3;

    private BlurHelper() {
    }

    /**
     * @param context any context
     * @param source the picture; it is not changed
     * @return the blurred picture, or null without a usable picture
     */
    public static Bitmap blurCard(Context context, Bitmap source) {
        return blur(source, CARD_SCALE, CARD_RADIUS);
    }

    /**
     * Like {@link #blurCard} with a stronger blur and a dim over it.
     *
     * @param context any context
     * @param source the picture; it is not changed
     * @return the blurred, dimmed picture, or null without a usable picture
     */
    public static Bitmap blurCover(Context context, Bitmap source) {
        Bitmap blurred = blur(source, COVER_SCALE, COVER_RADIUS);
        if (blurred != null) {
            new Canvas(blurred).drawColor(COVER_DIM);
        }
        return blurred;
    }

    private static Bitmap blur(Bitmap source, int scale, int radius) {
        if (source == null || source.isRecycled() || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / scale);
        int height = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true)
            .copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from {@code in} into {@code out};
     * pixels past the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long sumA = 0;
            long sumR = 0;
            long sumG = 0;
            long sumB = 0;
            for (int k = -radius; k <= radius; k++) {
                int color = in[index(line, clamp(k, length), width, horizontal)];
                sumA += Color.alpha(color);
                sumR += Color.red(color);
                sumG += Color.green(color);
                sumB += Color.blue(color);
            }
            for (int pos = 0; pos < length; pos++) {
                out[index(line, pos, width, horizontal)] = Color.argb((int) (sumA / window),
                    (int) (sumR / window), (int) (sumG / window), (int) (sumB / window));
                int leaving = in[index(line, clamp(pos - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(pos + radius + 1, length), width, horizontal)];
                sumA += Color.alpha(entering) - Color.alpha(leaving);
                sumR += Color.red(entering) - Color.red(leaving);
                sumG += Color.green(entering) - Color.green(leaving);
                sumB += Color.blue(entering) - Color.blue(leaving);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return Math.max(0, Math.min(length - 1, pos));
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }
}
