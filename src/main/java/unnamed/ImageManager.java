package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads the pictures cards show.
 */
public interface ImageManager {
    /**
     * Loads the picture into the view; the options' placeholder is shown meanwhile.
     */
    void load(ImageView view, ImageRequestOptions options);

    /**
     * Loads the picture; the task gives the drawable, or fails.
     */
    Task<Drawable> load(Context context, ImageRequestOptions options);
}
