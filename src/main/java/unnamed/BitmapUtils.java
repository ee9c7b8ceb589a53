package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Optional;

/**
 * Bitmap helpers of the magazine: decoding that gives null instead of failing, scaling, plain
 * colour placeholders and clearing image views.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * @param pathName the file path
     * @return the decoded bitmap, or null when it can't be decoded
     */
    public static Bitmap decodeFile(String pathName) {
        return BitmapDecoder.decodeFile(pathName);
    }

    /**
     * @param res the resources
     * @param id the drawable id
     * @return the decoded bitmap, or null when it can't be decoded
     */
    public static Bitmap decodeResource(Resources res, int id) {
        if (res == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.e(TAG, "decodeResource failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * @param data the encoded picture
     * @param offset where it starts in data
     * @param length its length
     * @return the decoded bitmap, or null when it can't be decoded
     */
    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        if (data == null || offset < 0 || length <= 0 || offset + length > data.length) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, offset, length);
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.e(TAG, "decodeByteArray failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Scales a bitmap to the given size.
     *
     * @param bitmap the bitmap
     * @param width the new width
     * @param height the new height
     * @return the scaled bitmap, the same one when it has that size already; empty for no bitmap,
     *     a size below 1 or a failed scale
     */
    public static Optional<Bitmap> scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return Optional.empty();
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return Optional.of(bitmap);
        }
        try {
            return Optional.ofNullable(Bitmap.createScaledBitmap(bitmap, width, height, true));
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.e(TAG, "scaleBitmap failed: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    /**
     * A screen-sized bitmap of one colour, the stand-in picture for a page whose picture is missing.
     *
     * @param color the colour
     * @return the bitmap
     */
    public static Bitmap createSolidBitmap(int color) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, metrics.widthPixels), Math.max(1, metrics.heightPixels),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Same as {@link #createSolidBitmap(int)}: the default picture of a background card.
     *
     * @param color the colour
     * @return the bitmap
     */
    public static Bitmap createColorBitmap(int color) {
        return createSolidBitmap(color);
    }

    /**
     * Takes the picture off an image view so its bitmap can be freed.
     *
     * @param imageView the view, may be null
     */
    public static void clearImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
    }
}
