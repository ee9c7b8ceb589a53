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
 * Makes a drawable from a poster value that is not a file or a link: a colour ("#RRGGBB",
 * "#AARRGGBB" or a colour name), a base64 picture ("data:image/...;base64,..." or the bare
 * base64), or nothing, which gives a transparent drawable.
 */
public final class DrawableFactory {
    private static final String DATA_PREFIX = "data:";

    private static final String BASE64_MARK = ";base64,";

    private DrawableFactory() {
    }

    /**
     * @param context any context
     * @param value the colour, base64 picture or blank
     * @return the drawable; transparent when the value is blank or unreadable
     */
    public static Drawable createDrawable(Context context, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        String text = value.trim();
        if (text.startsWith("#") || isColorName(text)) {
            try {
                return new ColorDrawable(Color.parseColor(text));
            } catch (IllegalArgumentException e) {
                return new ColorDrawable(Color.TRANSPARENT);
            }
        }
        String base64 = text;
        if (text.startsWith(DATA_PREFIX)) {
            int mark = text.indexOf(BASE64_MARK);
            if (mark < 0) {
                return new ColorDrawable(Color.TRANSPARENT);
            }
            base64 = text.substring(mark + BASE64_MARK.length());
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (IllegalArgumentException e) {
            // not base64: falls through to the transparent drawable
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    private static boolean isColorName(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetter(text.charAt(i))) {
                return false;
            }
        }
        try {
            Color.parseColor(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
