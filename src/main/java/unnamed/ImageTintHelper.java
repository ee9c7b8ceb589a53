package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints image views.
 */
public final class ImageTintHelper {
    private ImageTintHelper() {
    }

    /**
     * @param imageView the view; nothing happens for null
     * @param tint the tint, or null to clear it
     */
    public static void applyTint(ImageView imageView, ColorStateList tint) {
        if (imageView == null) {
            return;
        }
        imageView.setImageTintList(tint);
        imageView.setImageTintMode(PorterDuff.Mode.SRC_IN);
    }
}
