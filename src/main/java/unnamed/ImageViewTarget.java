package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Shows the placeholder, the error drawable or the loaded resource in an image view.
 *
 * @param <Z> the type of the resource
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements GlideTransition.TargetInfo {
    public ImageViewTarget(@NonNull ImageView view) {
        super(view);
    }

    /**
     * Puts the loaded resource into the view.
     */
    protected abstract void setResource(Z resource);

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, GlideTransition<? super Z> transition) {
        if (transition == null || !transition.transition(resource, this)) {
            setResource(resource);
        }
    }
}
