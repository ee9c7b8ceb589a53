package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Base of the resources holding a drawable. get hands out a fresh copy sharing the drawable's
 * state when it has one, so each view can change its copy's bounds or alpha on its own.
 *
 * @param <T> the type of the drawable
 */
public abstract class BaseResource<T extends Drawable> {
    protected final T drawable;

    protected BaseResource(@NonNull T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null");
        }
        this.drawable = drawable;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public T get() {
        Drawable.ConstantState state = drawable.getConstantState();
        return state == null ? drawable : (T) state.newDrawable();
    }
}
