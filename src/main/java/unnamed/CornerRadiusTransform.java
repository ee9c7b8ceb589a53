package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.services.imageloader.Length;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Rounds the four corners of a bitmap, each with its own radius; outside the corners the result is
 * transparent.
 */
public class CornerRadiusTransform implements Transformation<Bitmap> {
    private static final String ID = "unnamed.CornerRadiusTransform";

    private final Length[] radii;

    /**
     * @param radii top-left, top-right, bottom-right and bottom-left radius
     */
    public CornerRadiusTransform(@NonNull Length[] radii) {
        this.radii = radii.clone();
    }

    @NonNull
    @Override
    public LoadedResource<Bitmap> transform(@NonNull Context context, @NonNull LoadedResource<Bitmap> resource, int outWidth,
        int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        float base = Math.min(width, height);
        float[] cornerRadii = new float[8];
        for (int i = 0; i < 4; i++) {
            float radius = radii[i] == null ? 0f : radii[i].toPx(context.getResources().getDisplayMetrics(), base);
            radius = Math.max(0f, Math.min(radius, base / 2f));
            cornerRadii[2 * i] = radius;
            cornerRadii[2 * i + 1] = radius;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadii, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        return new BitmapResource(result, new NoOpBitmapPool());
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(DigestUpdatable.UTF8_CHARSET));
        for (Length radius : radii) {
            String part = radius == null ? "0" : radius.getValue() + radius.getUnit().name();
            messageDigest.update(part.getBytes(DigestUpdatable.UTF8_CHARSET));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerRadiusTransform)) {
            return false;
        }
        Length[] other = ((CornerRadiusTransform) o).radii;
        for (int i = 0; i < radii.length; i++) {
            if (!sameLength(radii[i], other[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameLength(Length a, Length b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getValue() == b.getValue() && a.getUnit() == b.getUnit();
    }

    @Override
    public int hashCode() {
        float[] values = new float[radii.length];
        for (int i = 0; i < radii.length; i++) {
            values[i] = radii[i] == null ? 0f : radii[i].getValue();
        }
        return ID.hashCode() * 31 + Arrays.hashCode(values);
    }
}
