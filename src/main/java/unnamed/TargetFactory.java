/*
 * Chooses an ImageView target from the requested resource class. Any class other than Bitmap or a
 * Drawable type is rejected with IllegalArgumentException.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TargetFactory {
    @NonNull
    public <Z> ViewTarget<ImageView, Z> createTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
        // Bitmap is matched by equality, so a Bitmap subclass falls through to the exception,
        // while any Drawable subtype is accepted.
        if (Bitmap.class.equals(clazz)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + clazz
                    + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
