package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the animators that a visibility transition plays when a view appears or disappears.
 */
public interface VisibilityAnimatorProvider {
    /**
     * @return the animator for view appearing in sceneRoot, or null for none
     */
    Animator createAppear(ViewGroup sceneRoot, View view);

    /**
     * @return the animator for view disappearing from sceneRoot, or null for none
     */
    Animator createDisappear(ViewGroup sceneRoot, View view);
}
