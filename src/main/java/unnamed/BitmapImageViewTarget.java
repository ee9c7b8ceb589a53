package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Shows a loaded bitmap in an image view.
 */
public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
