package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Helpers shared by the bitmap transformations.
 */
public final class BitmapOps {
    /**
     * One lock for all transformations drawing on a Canvas, so they don't draw at the same time.
     */
    private static final Lock DRAW_LOCK = new ReentrantLock();

    private BitmapOps() {
    }

    @NonNull
    public static Lock getLock() {
        return DRAW_LOCK;
    }

    /**
     * Gives the output the input's alpha and premultiplied flags, so the drawn result keeps the
     * source's transparency.
     */
    public static void copyProperties(@NonNull Bitmap inBitmap, @NonNull Bitmap outBitmap) {
        outBitmap.setHasAlpha(inBitmap.hasAlpha());
        outBitmap.setPremultiplied(inBitmap.isPremultiplied());
    }
}
