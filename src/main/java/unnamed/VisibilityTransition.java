package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Spreads the start of a transition's animations over the views of a scene: each view's
 * animation waits for the delay that {@link #c} gives it.
 */
public abstract class VisibilityTransition {
    /**
     * @return how long, in milliseconds, the animation of the view that the values belong to
     * waits before it starts
     */
    public abstract long c(ViewGroup sceneRoot, Transition transition, TransitionValues startValues,
            TransitionValues endValues);

    /**
     * Records in transitionValues what the delay will be worked out from.
     */
    public abstract void captureValues(TransitionValues transitionValues);

    /**
     * @return the keys that {@link #captureValues} records
     */
    public abstract String[] getTransitionProperties();
}
