package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap with one radius in pixels; outside the corners the result is
 * transparent.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    private static final String ID = "unnamed.RoundedCornersTransformation";

    private final int radius;

    public RoundedCornersTransformation(int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must be greater than 0.");
        }
        this.radius = radius;
    }

    @NonNull
    @Override
    public LoadedResource<Bitmap> transform(@NonNull Context context, @NonNull LoadedResource<Bitmap> resource, int outWidth,
        int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        canvas.setBitmap(null);
        return new BitmapResource(result, new NoOpBitmapPool());
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(DigestUpdatable.UTF8_CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
