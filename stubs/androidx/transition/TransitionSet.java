// Stand-in for androidx TransitionSet: a small working replacement (plays its transitions together or one
// after another as one animator set).
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionSet extends Transition {
    public static final int ORDERING_TOGETHER = 0;
    public static final int ORDERING_SEQUENTIAL = 1;

    private final ArrayList<Transition> mTransitions = new ArrayList<>();
    private boolean mPlayTogether = true;

    public TransitionSet() {
    }

    public TransitionSet setOrdering(int ordering) {
        mPlayTogether = ordering == ORDERING_TOGETHER;
        return this;
    }

    public int getOrdering() {
        return mPlayTogether ? ORDERING_TOGETHER : ORDERING_SEQUENTIAL;
    }

    public TransitionSet addTransition(Transition transition) {
        mTransitions.add(transition);
        if (mDuration >= 0) {
            transition.setDuration(mDuration);
        }
        return this;
    }

    public TransitionSet removeTransition(Transition transition) {
        mTransitions.remove(transition);
        return this;
    }

    public int getTransitionCount() {
        return mTransitions.size();
    }

    public Transition getTransitionAt(int index) {
        return index < 0 || index >= mTransitions.size() ? null : mTransitions.get(index);
    }

    @Override
    public TransitionSet setDuration(long duration) {
        super.setDuration(duration);
        if (mDuration >= 0) {
            for (Transition transition : mTransitions) {
                transition.setDuration(duration);
            }
        }
        return this;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        for (Transition child : mTransitions) {
            if (child.isValidTarget(transitionValues.view)) {
                child.captureStartValues(transitionValues);
            }
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        for (Transition child : mTransitions) {
            if (child.isValidTarget(transitionValues.view)) {
                child.captureEndValues(transitionValues);
            }
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        List<Animator> animators = new ArrayList<>();
        for (Transition child : mTransitions) {
            Animator animator = child.createAnimator(sceneRoot, startValues, endValues);
            if (animator != null) {
                if (child.getDuration() >= 0) {
                    animator.setDuration(child.getDuration());
                }
                if (child.getInterpolator() != null) {
                    animator.setInterpolator(child.getInterpolator());
                }
                animators.add(animator);
            }
        }
        if (animators.isEmpty()) {
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        if (mPlayTogether) {
            set.playTogether(animators);
        } else {
            set.playSequentially(animators);
        }
        return set;
    }

    @Override
    public TransitionSet clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        return clone;
    }
}
