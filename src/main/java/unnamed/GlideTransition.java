package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Shows a loaded resource on a target, e.g. with an animation.
 *
 * @param <R> the type of the resource
 */
public interface GlideTransition<R> {
    /**
     * Returns true when the transition has set the resource on the target itself, false when the
     * target still has to set it.
     */
    boolean transition(R current, TargetInfo adapter);

    /**
     * What a transition may read from and do to its target.
     */
    interface TargetInfo {
        View getView();

        @Nullable
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
