package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures of the game pages into image views.
 */
public final class GameImageLoader {
    private GameImageLoader() {
    }

    /**
     * Loads the picture at url into the view; the placeholder shows meanwhile and stays when
     * there is no url.
     */
    public static void load(Context context, String url, Drawable placeholder, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }

    /**
     * Loads the picture at url as a bitmap cover; when the url names something that can't be
     * decoded as a picture, the view keeps the placeholder.
     */
    public static void loadCover(Context context, String url, Drawable placeholder, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }
}
