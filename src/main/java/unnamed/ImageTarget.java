package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.ImageOptions;

/**
 * The engine's image request for a card's image view: the picture's address, and the view's
 * size when its layout fixes both sides.
 */
public class ImageTarget extends ImageRequestOptions {
    public ImageTarget(ImageOptions imageOptions) {
        setUrl(imageOptions.getUrl());
        ImageView view = imageOptions.getTargetView();
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params != null && params.width > 0 && params.height > 0) {
            setSize(params.width, params.height);
        }
    }
}
