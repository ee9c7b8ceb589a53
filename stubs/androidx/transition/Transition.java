// Stand-in for androidx Transition: a small working replacement. A transition captures values from a view
// before and after a change and makes the animator that plays the change; runAnimator() captures, builds and
// starts it with the transition's duration, delay and interpolator, and tells the listeners.
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Transition implements Cloneable {
    private long mStartDelay = -1;
    long mDuration = -1;
    private TimeInterpolator mInterpolator;
    private final ArrayList<Integer> mTargetIds = new ArrayList<>();
    private final ArrayList<View> mTargets = new ArrayList<>();
    private ArrayList<TransitionListener> mListeners;
    private EpicenterCallback mEpicenterCallback;

    public Transition() {
    }

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    public String[] getTransitionProperties() {
        return null;
    }

    public Transition setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public Transition setStartDelay(long startDelay) {
        mStartDelay = startDelay;
        return this;
    }

    public long getStartDelay() {
        return mStartDelay;
    }

    public Transition setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    public Transition addTarget(View target) {
        mTargets.add(target);
        return this;
    }

    public Transition addTarget(int targetId) {
        if (targetId != 0) {
            mTargetIds.add(targetId);
        }
        return this;
    }

    public Transition removeTarget(View target) {
        mTargets.remove(target);
        return this;
    }

    public List<View> getTargets() {
        return mTargets;
    }

    public List<Integer> getTargetIds() {
        return mTargetIds;
    }

    /** Whether the transition acts on the view: with no targets it acts on every view. */
    boolean isValidTarget(View target) {
        if (mTargets.isEmpty() && mTargetIds.isEmpty()) {
            return true;
        }
        return mTargets.contains(target) || mTargetIds.contains(target.getId());
    }

    public Transition addListener(TransitionListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
        return this;
    }

    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        mEpicenterCallback = epicenterCallback;
    }

    public EpicenterCallback getEpicenterCallback() {
        return mEpicenterCallback;
    }

    public android.graphics.Rect getEpicenter() {
        return mEpicenterCallback == null ? null : mEpicenterCallback.onGetEpicenter(this);
    }

    /**
     * Plays the change {@code change} makes to {@code view}: captures the start values, runs the change,
     * captures the end values, then starts the animator this transition makes for them (if any).
     */
    public Animator runAnimator(ViewGroup sceneRoot, View view, Runnable change) {
        TransitionValues start = new TransitionValues(view);
        if (isValidTarget(view)) {
            captureStartValues(start);
        }
        change.run();
        TransitionValues end = new TransitionValues(view);
        if (isValidTarget(view)) {
            captureEndValues(end);
        }
        Animator animator = isValidTarget(view) ? createAnimator(sceneRoot, start, end) : null;
        if (animator == null) {
            return null;
        }
        if (mDuration >= 0) {
            animator.setDuration(mDuration);
        }
        if (mStartDelay >= 0) {
            animator.setStartDelay(mStartDelay + animator.getStartDelay());
        }
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        final List<TransitionListener> listeners = mListeners == null ? new ArrayList<>() : new ArrayList<>(mListeners);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (TransitionListener listener : listeners) {
                    listener.onTransitionStart(Transition.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (TransitionListener listener : listeners) {
                    listener.onTransitionCancel(Transition.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (TransitionListener listener : listeners) {
                    listener.onTransitionEnd(Transition.this);
                }
            }
        });
        animator.start();
        return animator;
    }

    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.mListeners = mListeners == null ? null : new ArrayList<>(mListeners);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Told when a transition starts, ends, is cancelled, paused or resumed. */
    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }

    /** Gives the point a transition spreads from. */
    public abstract static class EpicenterCallback {
        public abstract android.graphics.Rect onGetEpicenter(Transition transition);
    }
}
