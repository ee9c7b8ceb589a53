package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A transformation of bitmaps that draws its result into a bitmap taken from a pool. Subclasses
 * only work on the bitmap; this class unwraps the resource and wraps the result again.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;

    protected BitmapTransformation() {
        this(new NoOpBitmapPool());
    }

    protected BitmapTransformation(@NonNull BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * Returns the given resource when the subclass hands back the same bitmap, else a new
     * resource over the result. A size of ImageLoadTarget.SIZE_ORIGINAL (or any size not above 0) is
     * replaced by the source's own width or height.
     */
    @NonNull
    @Override
    public LoadedResource<Bitmap> transform(@NonNull Context context, @NonNull LoadedResource<Bitmap> resource,
        int outWidth, int outHeight) {
        Bitmap toTransform = resource.get();
        int targetWidth = outWidth > 0 ? outWidth : toTransform.getWidth();
        int targetHeight = outHeight > 0 ? outHeight : toTransform.getHeight();
        Bitmap transformed = transform(bitmapPool, toTransform, targetWidth, targetHeight);
        if (transformed == null || transformed == toTransform) {
            return resource;
        }
        return new BitmapResource(transformed, bitmapPool);
    }

    /**
     * Returns the transformed bitmap, or toTransform itself when nothing changes.
     */
    protected abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
        int outWidth, int outHeight);
}
