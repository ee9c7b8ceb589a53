/*
 * Crops a bitmap by the four insets of a ClipRect and stretches what remains back to the bitmap's
 * full size. transform calls cropBitmap, which gets the inner rectangle from computeCropRect and
 * resolveLength, builds a translate-then-scale matrix, and draws through drawScaled into a pooled
 * bitmap while holding the BitmapOps lock. The disk cache key, equals and hashCode depend only on
 * the clip rect.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.huawei.quickcard.framework.unit.LengthUnit;
import unnamed.SizeValue;
import com.huawei.quickcard.views.image.extension.ClipRect;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public class ClipScaleCropTransform extends BitmapTransformation {
    private static final int PAINT_FLAGS = 6;

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.ScaleCropTransform";

    private static final byte[] ID_BYTES = ID.getBytes(CacheKey.UTF8_CHARSET);

    private final ClipRect clipRect;

    private final Paint paint;

    public ClipScaleCropTransform(@NonNull ClipRect rect) {
        this.clipRect = rect;
        paint = new Paint(PAINT_FLAGS);
    }

    /**
     * Turns one inset into pixels: null gives 0, a PERCENT value is multiplied by the length as a
     * fraction, negatives clamp to 0, and an inset of half the length or more becomes 0. With 100
     * px, 0.3 gives 30 and 0.6 gives 0, so opposite insets never meet.
     */
    private float resolveLength(SizeValue length,
        @FloatRange(from = 0) float totalLength) {
        if (length == null) {
            return 0;
        }
        float v = length.value;
        if (length.unit == LengthUnit.PERCENT) {
            v *= totalLength;
        }
        v = Math.max(v, 0);
        return Float.compare(v, totalLength / 2f) < 0 ? v : 0;
    }

    @NonNull
    private Bitmap.Config getSafeConfig(@NonNull Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @NonNull
    private Bitmap cropBitmap(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap) {
        Matrix m = new Matrix();
        final RectF imageRect = new RectF(0, 0, inBitmap.getWidth(), inBitmap.getHeight());
        final RectF outerRect = computeCropRect(imageRect);

        // A compare result below 1 means a width or height of at most 0; with no inset, or nothing
        // left to draw, the input is returned as is.
        if (imageRect.equals(outerRect)
            || Float.compare(outerRect.width(), 0) < 1
            || Float.compare(outerRect.height(), 0) < 1) {
            return inBitmap;
        }
        float scaleX = imageRect.width() / outerRect.width();
        float scaleY = imageRect.height() / outerRect.height();

        // Moves the crop centre onto the image centre before scaling around it. For a 100 px width
        // with left 10 and right 30, the crop spans 10 to 70, dx is (30 - 10) / 2 = 10, and scaleX
        // is 100 / 60, so the crop fills the whole width.
        float dx = (imageRect.right - outerRect.right - (outerRect.left - imageRect.left)) / 2f;
        float dy = (imageRect.bottom - outerRect.bottom - (outerRect.top - imageRect.top)) / 2f;
        m.postTranslate(dx, dy);
        m.postScale(scaleX, scaleY, imageRect.width() / 2f, imageRect.height() / 2f);

        final Bitmap outBitmap = pool.get(
            inBitmap.getWidth(), inBitmap.getHeight(), getSafeConfig(inBitmap));
        BitmapOps.copyProperties(inBitmap, outBitmap);
        drawScaled(inBitmap, outBitmap, m);
        return outBitmap;
    }

    @NonNull
    private RectF computeCropRect(@NonNull RectF inRect) {
        float left = resolveLength(clipRect.getLeft(), inRect.width());
        float top = resolveLength(clipRect.getTop(), inRect.height());
        float right = resolveLength(clipRect.getRight(), inRect.width());
        float bottom = resolveLength(clipRect.getBottom(), inRect.height());
        return new RectF(inRect.left + left, inRect.top + top,
            inRect.right - right, inRect.bottom - bottom);
    }

    /**
     * Draws the first bitmap onto the second through the matrix; the canvas drops its bitmap
     * before the lock is released.
     */
    private void drawScaled(@NonNull Bitmap createBitmap, @NonNull Bitmap toTransform, Matrix m) {
        Lock lock = BitmapOps.getLock();
        lock.lock();
        try {
            Canvas canvas = new Canvas(toTransform);
            canvas.drawBitmap(createBitmap, m, paint);
            releaseCanvas(canvas);
        } finally {
            lock.unlock();
        }
    }

    private void releaseCanvas(@NonNull Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4)
            .putInt(clipRect.hashCode())
            .array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
        int outWidth, int outHeight) {
        return cropBitmap(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClipScaleCropTransform) {
            ClipScaleCropTransform other = (ClipScaleCropTransform) o;
            return clipRect.equals(other.clipRect);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return BitmapUtil.combineHash(577165595, clipRect.hashCode());
    }
}
