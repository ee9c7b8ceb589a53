/*
 * Bitmap pool that keeps nothing: put recycles the bitmap at once, and get and getDirty allocate a
 * new bitmap of the requested size and config on every call. The reported maximum size is 0, and
 * the sizing and trimming calls do nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;

public class NoOpBitmapPool implements BitmapPool {
    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
