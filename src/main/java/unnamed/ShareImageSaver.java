package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.WaterMarkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the image that a share hands on: the picture with its description card and copyright
 * line drawn on, or the bare picture when it is shown without them.
 */
public class ShareImageSaver {
    private static final String TAG = "ShareImageSaver";
    private static final int JPEG_QUALITY = 90;

    private final Context context;
    private final BigPictureInfo info;

    public ShareImageSaver(Context context, BigPictureInfo info) {
        this.context = context;
        this.info = info;
    }

    /**
     * Renders the picture the way the screen shows it and saves it with the watermark to target.
     *
     * @param target the file to write
     * @return whether the file was written
     */
    public boolean saveFromInfo(String target) {
        if (context == null || info == null || TextUtils.isEmpty(target)) {
            Logger.warn(TAG, "saveFromInfo: nothing to save");
            return false;
        }
        Bitmap bitmap = WaterMarkUtils.getSrcBitmap(context, info, info.getFilePath()).orElse(null);
        if (bitmap == null) {
            Logger.warn(TAG, "saveFromInfo: picture could not be loaded");
            return false;
        }
        boolean saved = WaterMarkUtils.generateWatermarkFile(context, bitmap, target, false, info);
        bitmap.recycle();
        return saved;
    }

    /**
     * Decodes the picture file at source and saves it to target as a JPEG, with the watermark
     * unless noWatermark says otherwise.
     *
     * @param source the picture file
     * @param target the file to write
     * @param noWatermark true to save the bare picture
     * @param recycle true to free the decoded bitmap once it is saved
     * @return whether the file was written
     */
    public boolean saveFromFile(String source, String target, boolean noWatermark, boolean recycle) {
        if (context == null || TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            Logger.warn(TAG, "saveFromFile: nothing to save");
            return false;
        }
        Bitmap bitmap = BitmapUtils.decodeFile(source);
        if (bitmap == null) {
            Logger.warn(TAG, "saveFromFile: picture could not be decoded");
            return false;
        }
        boolean saved;
        if (noWatermark) {
            saved = writeJpeg(bitmap, target);
        } else {
            saved = WaterMarkUtils.generateWatermarkFile(context, bitmap, target, false, info);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }

    private static boolean writeJpeg(Bitmap bitmap, String target) {
        File file = new File(target);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Logger.warn(TAG, "writeJpeg: cannot create the folder");
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Logger.warn(TAG, "writeJpeg failed: " + e.getMessage());
            return false;
        }
    }
}
