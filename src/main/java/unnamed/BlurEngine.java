package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap into another of the same size on the CPU: three box-blur passes in each
 * direction, which come close to a Gaussian blur of the radius given to prepare.
 */
public class BlurEngine {
    private static final int PASSES = 3;

    private int boxRadius;
    private int[] pixels;
    private int[] buffer;

    /**
     * Sizes the working buffers for the bitmap.
     *
     * @return false when the bitmap is missing or the radius below 1
     */
    public boolean prepare(Context context, Bitmap input, float radius) {
        if (input == null || radius < 1f) {
            return false;
        }
        // Three box passes of radius r blur about as much as a Gaussian of sigma r.
        boxRadius = Math.max(1, Math.round(radius / PASSES));
        int size = input.getWidth() * input.getHeight();
        if (pixels == null || pixels.length != size) {
            pixels = new int[size];
            buffer = new int[size];
        }
        return true;
    }

    /**
     * Writes the blurred input into output; does nothing before prepare or when the sizes differ.
     */
    public void blur(Bitmap input, Bitmap output) {
        if (input == null || output == null || pixels == null) {
            return;
        }
        int width = input.getWidth();
        int height = input.getHeight();
        if (width * height != pixels.length || output.getWidth() != width || output.getHeight() != height) {
            return;
        }
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, boxRadius, true);
            boxBlur(buffer, pixels, width, height, boxRadius, false);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Drops the working buffers; prepare must be called again before the next blur.
     */
    public void release() {
        pixels = null;
        buffer = null;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, edges clamped.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int sumA = 0;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            for (int i = -radius; i <= radius; i++) {
                int color = src[start + clamp(i, length) * step];
                sumA += color >>> 24;
                sumR += (color >> 16) & 0xff;
                sumG += (color >> 8) & 0xff;
                sumB += color & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sumG += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sumB += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
