package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Hands out bitmaps for decoding and transforming, and takes back the ones no longer shown.
 */
public interface BitmapPool {
    long getMaxSize();

    void setSizeMultiplier(float sizeMultiplier);

    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
