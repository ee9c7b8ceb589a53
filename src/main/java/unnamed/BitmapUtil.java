package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Bitmap sizes and collection snapshots for the image loader.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Bytes the bitmap's pixels take.
     */
    public static int getBitmapByteSize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap);
        }
        return bitmap.getAllocationByteCount();
    }

    /**
     * Bytes one pixel takes in the given configuration.
     */
    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            return 4;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }

    /**
     * A copy of the collection, safe to iterate while the original changes; null items are left
     * out.
     */
    @NonNull
    public static <T> List<T> snapshot(@NonNull Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    @NonNull
    public static <T> List<T> getSnapshot(@NonNull Collection<T> other) {
        return snapshot(other);
    }

    /**
     * Folds value into the running hash: hash * 31 + value.
     */
    public static int combineHash(int hash, int value) {
        return hash * 31 + value;
    }
}
