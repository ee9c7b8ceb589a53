package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Makes a drawable from an inline source: "blank" or nothing gives a transparent drawable, a
 * color ("#rgb"/"#argb" in hex) a color drawable, "data:image/...;base64,..." the decoded
 * bitmap. Other sources give null.
 */
public final class DrawableDecoder {
    private static final String TAG = "DrawableDecoder";

    private DrawableDecoder() {
    }

    public static Drawable decode(Context context, String source) {
        if (TextUtils.isEmpty(source) || TextUtils.equals(source, "blank")) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        if (source.startsWith("#")) {
            try {
                return new ColorDrawable(Color.parseColor(source));
            } catch (IllegalArgumentException e) {
                HiLog.warn(TAG, "bad color " + source);
                return null;
            }
        }
        if (source.startsWith("data:image")) {
            int comma = source.indexOf(',');
            if (comma < 0) {
                return null;
            }
            try {
                byte[] data = Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            } catch (IllegalArgumentException e) {
                HiLog.warn(TAG, "bad base64 image");
                return null;
            }
        }
        return null;
    }
}
