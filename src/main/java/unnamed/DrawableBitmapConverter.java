package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a drawable into a bitmap: a bitmap drawable gives its own bitmap, any other drawable is
 * drawn at the requested size (or its own size).
 */
public final class DrawableBitmapConverter {
    private DrawableBitmapConverter() {
    }

    @Nullable
    public static LoadedResource<Bitmap> convert(@NonNull BitmapPool bitmapPool, @NonNull Drawable drawable, int width,
        int height) {
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            Bitmap.Config config = source != null && source.getConfig() != null ? source.getConfig()
                : Bitmap.Config.ARGB_8888;
            return BitmapResource.obtain(source == null ? null : source.copy(config, true), bitmapPool);
        }
        int targetWidth = width == ImageLoadTarget.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        int targetHeight = height == ImageLoadTarget.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
