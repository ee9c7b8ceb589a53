/*
 * Fits a bitmap to the screen's aspect ratio for the current orientation. cutBitmap reads the
 * screen size, asks DeviceUtils whether the screen is landscape, crops the source to that ratio,
 * and scales the crop to screen size in one Bitmap.createBitmap call. A null bitmap, a
 * non-positive size or a crop that rounds to zero ends in a log line and an empty Optional.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Optional;

public class BitmapHelper {
    private static final String TAG = "BitmapHelper";

    /**
     * Scales the bitmap to the screen and cuts it to the screen aspect ratio.
     * screenSizeOption - passed to the screen size lookup
     * keepOrigin - cut from the top-left corner instead of the center
     * checkRotation - check rotation when deciding whether the screen is landscape
     */
    public static Optional<Bitmap> cutBitmap(Context context, Bitmap srcBitmap, boolean screenSizeOption,
            boolean keepOrigin, boolean checkRotation) {
        Point screenSize = DeviceUtils.getScreenSize(context, screenSizeOption);

        if (srcBitmap == null) {
            Logger.info("BitmapHelper", "getLandBitmap bmp,outSize is null");
            return Optional.empty();
        }

        Bitmap resultBitmap = null;
        // Screen sides are sorted so that width is always the shorter side; orientation is applied
        // afterwards through isHorizontal.
        int screenWidth = Math.min(screenSize.x, screenSize.y);
        int screenHeight = Math.max(screenSize.x, screenSize.y);
        int bmpWidth = srcBitmap.getWidth();
        int bmpHeight = srcBitmap.getHeight();
        if (screenWidth <= 0 || screenHeight <= 0 || bmpWidth <= 0 || bmpHeight <= 0) {
            Logger.warn("BitmapHelper", "get getCutBitmap, screenWidth = " + screenWidth + ", screenHeight = "
                    + screenHeight + ", bmpWidth = " + bmpWidth + ", bmpHeight = " + bmpHeight);
            return Optional.empty();
        }

        float fScaleX = 1.0f;
        float fScaleY = 1.0f;
        int newX = 0;
        int newY = 0;
        float fbmpWidth = bmpWidth * 1.0f;
        float fbmpHeight = bmpHeight * 1.0f;
        float bmpRatio = fbmpWidth / fbmpHeight;
        boolean isHorizontal = isLandscape(context, checkRotation);
        // The target ratio is on-screen width over height: long over short in landscape, short
        // over long in portrait.
        float phoneRatio = isHorizontal ? (screenHeight * 1.0f / screenWidth) :
                (screenWidth * 1.0f / screenHeight);
        int targetWidth = isHorizontal ? screenHeight : screenWidth;
        int targetHeight = isHorizontal ? screenWidth : screenHeight;
        Matrix matrix = new Matrix();
        // Any nonzero ratio difference takes the crop path. Only an exact match skips cutting and
        // scales each axis separately to the target size.
        if (Float.compare(Math.abs(bmpRatio - phoneRatio), 0) > 0) {
            // The bitmap is relatively taller than the screen, so it is scaled by width, and a
            // vertically centered band of height width / phoneRatio is kept.
            if (bmpRatio < phoneRatio) {
                fScaleX = targetWidth * 1.0f / fbmpWidth;
                fScaleY = fScaleX;
                matrix.postScale(fScaleX, fScaleY);
                newY = (int) ((fbmpHeight - (fbmpWidth / phoneRatio)) / 2);
                bmpHeight = (int) (fbmpWidth / phoneRatio);
            } else {
                // Take a 1000x1000 bitmap on a 1080x2340 portrait screen. phoneRatio is about
                // 0.4615, so the scale is 2340 / 1000 = 2.34, newX = (int)((1000 - 461.5) / 2) =
                // 269, and the crop width 461 is rounded down to the even number 460.
                fScaleY = targetHeight * 1.0f / fbmpHeight;
                fScaleX = fScaleY;
                matrix.postScale(fScaleX, fScaleY);
                newX = (int) ((fbmpWidth - (fbmpHeight * phoneRatio)) / 2);
                bmpWidth = ((int) (fbmpHeight * phoneRatio)) / 2 * 2;
            }
        } else {
            fScaleX = targetWidth * 1.0f / fbmpWidth;
            fScaleY = targetHeight * 1.0f / fbmpHeight;
            matrix.postScale(fScaleX, fScaleY);
        }
        // Offsets and crop sizes are in source pixels, and the matrix then scales the cut region.
        // A tiny source can round the crop to zero: a 1x1 bitmap in portrait gives a width of
        // (int)0.46 = 0, so nothing is created.
        if (bmpWidth > 0 && bmpHeight > 0) {
            resultBitmap = Bitmap.createBitmap(srcBitmap, keepOrigin ? 0 : newX, keepOrigin ? 0 : newY, bmpWidth, bmpHeight, matrix, true);
        } else {
            Logger.warn("BitmapHelper", "getBigPicture cut bitmap fail for bitmap is too small: " + srcBitmap.getWidth() + "x" + srcBitmap.getHeight());
        }
        return Optional.ofNullable(resultBitmap);
    }

    /**
     * Fills in the real size of the default display. All-zero metrics are returned when the
     * context or its WindowManager is missing.
     */
    @NonNull
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context == null) {
            Logger.warn("BitmapHelper","getDisplayMetrics fail, context is null");
            return metrics;
        }
        WindowManager wm = context.getSystemService(WindowManager.class);
        if (wm == null) {
            Logger.warn("BitmapHelper","getDisplayMetrics getWindowManager fail");
            return metrics;
        }
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        return metrics;
    }

    /**
     * checkRotation picks the rotation-based landscape check instead of the orientation-based one.
     */
    private static boolean isLandscape(Context context, boolean checkRotation) {
        return (checkRotation ? DeviceUtils.isLandscapeByRotation(context) : DeviceUtils.isLandscapeByOrientation(context));
    }
}
