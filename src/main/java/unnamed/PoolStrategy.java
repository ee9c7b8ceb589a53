package unnamed;

import android.graphics.Bitmap;

/**
 * How a bitmap pool finds a kept bitmap that fits a request, and how it names bitmaps in logs.
 */
interface PoolStrategy {
    void put(Bitmap bitmap);

    /**
     * A kept bitmap that fits, taken out of the strategy; null when none fits.
     */
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Takes out the bitmap that was used longest ago; null when none is kept.
     */
    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logDimensions(int width, int height, Bitmap.Config config);

    /**
     * The bytes the bitmap takes in the pool.
     */
    int getSize(Bitmap bitmap);
}
