package unnamed;

import android.app.ActivityManager;
import android.graphics.Bitmap;

import com.huawei.android.util.HwSecureWaterMark;

public class WaterMarkUtils {
    private static final String TAG = "WaterMarkUtils";

    public static Bitmap addWatermark(Bitmap bitmap) {
        return addWatermarkOptionally(bitmap, true);
    }

    public static Bitmap addWatermarkOptionally(Bitmap bitmap, boolean recycleSource) {
        if (ActivityManager.isUserAMonkey()) {
            Logger.info(TAG, "In monkey test, we donot add water mask");
            return bitmap;
        }
        if (isWatermarkEnabled()) {
            return bitmap;
        }
        Bitmap markedBitmap = null;
        // A device without the HwSecureWaterMark class or its native library lands in the catches
        // below, and the input bitmap is returned unchanged.
        try {
            long startTime = 0;
            if (Logger.isDebugEnabled()) {
                startTime = System.currentTimeMillis();
            }
            if (bitmap != null) {
                markedBitmap = HwSecureWaterMark.addWatermark(bitmap);
            }
            if (markedBitmap != null) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug(TAG, "addWatermark with " + " consume:" + (System.currentTimeMillis() - startTime) + "; " + "size:" + markedBitmap.getWidth() + ", " + markedBitmap.getHeight());
                }
                // The source is recycled only when a different bitmap came back, so a bitmap
                // returned as-is is never recycled under its caller.
                if (recycleSource && markedBitmap != bitmap) {
                    bitmap.recycle();
                }
                bitmap = markedBitmap;
                return bitmap;
            }
        } catch (NoClassDefFoundError e) {
            Logger.warn(TAG, "HwSecureWaterMark.addWatermark not support");
        } catch (UnsatisfiedLinkError e2) {
            Logger.warn(TAG, "HwSecureWaterMark.addWatermark UnsatisfiedLinkError");
        }
        Logger.debug(TAG, "HwSecureWaterMark.addWatermark fail");
        // Reached on null input, a null result or a caught error. The caller then gets its own
        // bitmap back.
        return bitmap;
    }

    public static boolean isWatermarkEnabled() {
        return HwSecureWaterMark.isWatermarkEnable();
    }
}
