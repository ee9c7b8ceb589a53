package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A target that shows a loaded resource in a view. Its size is the view's size without padding,
 * known once the view is laid out; size callbacks wait until then.
 *
 * @param <T> the type of the view
 * @param <Z> the type of the resource
 */
public abstract class ViewTarget<T extends View, Z> implements ImageLoadTarget<Z> {
    protected final T view;

    private final List<PositionListener> pendingCallbacks = new ArrayList<>();

    private View.OnLayoutChangeListener layoutListener;

    private ImageLoadRequest request;

    public ViewTarget(@NonNull T view) {
        this.view = view;
    }

    @NonNull
    public T getView() {
        return view;
    }

    @Override
    public void getSize(@NonNull PositionListener cb) {
        int width = currentWidth();
        int height = currentHeight();
        if (width > 0 && height > 0) {
            cb.onPositionChanged(width, height);
            return;
        }
        if (!pendingCallbacks.contains(cb)) {
            pendingCallbacks.add(cb);
        }
        if (layoutListener == null) {
            layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLaidOut();
            view.addOnLayoutChangeListener(layoutListener);
        }
    }

    @Override
    public void removeCallback(@NonNull PositionListener cb) {
        pendingCallbacks.remove(cb);
    }

    private void onLaidOut() {
        int width = currentWidth();
        int height = currentHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        view.removeOnLayoutChangeListener(layoutListener);
        layoutListener = null;
        List<PositionListener> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (PositionListener callback : callbacks) {
            callback.onPositionChanged(width, height);
        }
    }

    private int currentWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private int currentHeight() {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    @Override
    public ImageLoadRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(ImageLoadRequest request) {
        this.request = request;
    }

    /**
     * Stops waiting for the view's size.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        pendingCallbacks.clear();
        if (layoutListener != null) {
            view.removeOnLayoutChangeListener(layoutListener);
            layoutListener = null;
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
