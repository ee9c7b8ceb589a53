package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Wrapper around the ViewPropertyAnimator of a weakly held view.
 * Every call does nothing once the view has been collected.
 */
public final class ViewAnimatorWrapper {
    /**
     * View tag key under which a ViewAnimationListener is looked up by {@link ListenerForwarder}.
     */
    static final int LISTENER_TAG_KEY = 2113929216;

    /**
     * Held weakly so the wrapper does not keep the view alive. Every public method reads it again
     * and does nothing once it has been cleared.
     */
    private final WeakReference<View> viewRef;

    ViewAnimatorWrapper(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Run once by {@link ListenerForwarder} when the animation ends, then cleared.
     */
    Runnable endAction = null;

    /**
     * Run once by {@link ListenerForwarder} when the animation starts, then cleared.
     */
    Runnable startAction = null;

    /**
     * Layer type restored by {@link ListenerForwarder} when the animation ends; -1 when unset.
     */
    int layerType;

    {
        // -1 means there is no layer type to restore. Real layer types start at 0
        // (LAYER_TYPE_NONE), which is why the checks below use > -1.
        layerType = -1;
    }

    /**
     * The animation argument is ignored. The callback only ever receives the view captured when
     * the listener was set.
     */
    private static void dispatchUpdate(ViewCallback callback, View view, ValueAnimator animation) {
        callback.apply(view);
    }

    /**
     * Adapts a ViewAnimationListener to the framework listener and hands it the view held at set
     * time instead of the Animator. setListener replaces any earlier listener on the animator, so
     * only the latest call counts.
     */
    private void applyListener(View view, final ViewAnimationListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }
            });
        } else {
            // Null removes the previous listener from the animator.
            view.animate().setListener(null);
        }
    }

    /**
     * Forwards animation callbacks to the listener stored under {@link #LISTENER_TAG_KEY},
     * running the pending actions of the owner and handling its layer type.
     */
    static class ListenerForwarder implements ViewAnimationListener {

        ViewAnimatorWrapper owner;
        boolean ended;

        ListenerForwarder(ViewAnimatorWrapper owner) {
            this.owner = owner;
            ended = false;
        }

        @Override
        public void onAnimationCancel(@NonNull View view) {
            // The listener is read from the view tag on every callback, so one swapped in
            // mid-animation still gets the remaining events. A tag of any other type is ignored.
            Object tag = view.getTag(LISTENER_TAG_KEY);
            ViewAnimationListener animationListener = tag instanceof ViewAnimationListener ?
                    (ViewAnimationListener) tag : null;
            if (animationListener != null) {
                animationListener.onAnimationCancel(view);
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onAnimationEnd(@NonNull View view) {
            // The saved layer type is restored and reset to -1 before the action and listener run,
            // so they see the original layer and a later end does not restore it again.
            if (owner.layerType > -1) {
                view.setLayerType(owner.layerType, null);
                owner.layerType = -1;
            }
            if (owner.endAction != null) {
                // The field is cleared before the action runs, so the action cannot run twice and
                // may register a new action for the next animation without it being wiped.
                Runnable endAction = owner.endAction;
                owner.endAction = null; // no need invoke again
                endAction.run();
            }

            // The tagged listener is told last, after the layer restore and the pending action.
            Object tag = view.getTag(LISTENER_TAG_KEY);
            ViewAnimationListener animationListener = tag instanceof ViewAnimationListener ?
                    (ViewAnimationListener) tag : null;
            if (animationListener != null) {
                animationListener.onAnimationEnd(view);
            }
            // Set only after the tagged listener returns. A cancelled run does not touch this
            // flag.
            ended = true;
        }

        @Override
        public void onAnimationStart(@NonNull View view) {
            // Reset first so the flag describes the current run.
            ended = false;

            // Switches only when a layer type was saved. The saved value is put back in
            // onAnimationEnd.
            if (owner.layerType > -1) {
                // always HARDWARE if is custom
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            // Same clear-then-run order as in onAnimationEnd.
            if (owner.startAction != null) {
                Runnable startAction = owner.startAction;
                owner.startAction = null; // no need invoke again
                startAction.run();
            }

            Object tag = view.getTag(LISTENER_TAG_KEY);
            ViewAnimationListener animationListener = tag instanceof ViewAnimationListener ?
                    (ViewAnimationListener) tag : null;
            if (animationListener != null) {
                animationListener.onAnimationStart(view);
            }
        }
    }

    /**
     * translation value by delta.
     *
     * @param value delta
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationXBy2(float value) {
        // All the builder methods follow this pattern: fetch the view, act only if it is still
        // alive, and always return this so chains keep working after collection.
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationXBy(value);
        }
        return this;
    }

    /**
     * translation value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationY2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }

    /**
     * translation value by delta.
     *
     * @param value delta
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationYBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationYBy(value);
        }
        return this;
    }

    /**
     * translation value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationZ(float value) {
        View view = viewRef.get();
        if (view != null) {
            // Requires API 21 (see TranslationZApi21). This method does not check the SDK level
            // itself.
            TranslationZApi21.translationZ(view.animate(), value);
        }
        return this;
    }

    /**
     * translation value by delta.
     *
     * @param value delta
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationZBy(float value) {
        View view = viewRef.get();
        if (view != null) {
            TranslationZApi21.translationZBy(view.animate(), value);
        }
        return this;
    }

    /**
     * set an action running when animation end, if previous is been set, it will be replace.
     *
     * @param runnable action
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper withEndAction(@NonNull Runnable runnable) {
        View view = viewRef.get();
        if (view != null) {
            // Goes to the framework's own end action, not to the endAction field used by
            // ListenerForwarder. Needs API 16.
            AnimatorApi16.withEndAction(view.animate(), runnable);
        }
        return this;
    }

    /**
     * start animation with HardwareLayer but revert after animation end.
     *
     * @return self wrapper
     */
    @SuppressLint("WrongConstant")
    @NonNull
    public ViewAnimatorWrapper withLayer() {
        View view = viewRef.get();
        if (view != null) {
            // Needs API 16. The framework sets a hardware layer for the run and restores the
            // previous layer type afterwards, independent of the layerType field.
            AnimatorApi16.withLayer(view.animate());
        }
        return this;
    }

    /**
     * set an action running when animation start, if previous is been set, it will be replace.
     *
     * @param runnable action
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper withStartAction(@NonNull Runnable runnable) {
        View view = viewRef.get();
        if (view != null) {
            // Needs API 16. This is separate from the startAction field handled by
            // ListenerForwarder.
            AnimatorApi16.withStartAction(view.animate(), runnable);
        }
        return this;
    }

    /**
     * set x value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper x2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().x(value);
        }
        return this;
    }

    /**
     * set x value by delta.
     *
     * @param value delta value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper xBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().xBy(value);
        }
        return this;
    }

    /**
     * set y value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper y2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().y(value);
        }
        return this;
    }

    /**
     * set y value by delta.
     *
     * @param value delta value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper yBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().yBy(value);
        }
        return this;
    }

    /**
     * set z value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper z2(float value) {
        View view = viewRef.get();
        if (view != null) {
            // Needs API 21. z is elevation plus translationZ, so the animator moves translationZ
            // to reach the target z.
            TranslationZApi21.z3(view.animate(), value);
        }
        return this;
    }

    /**
     * set z value by delta.
     *
     * @param value delta value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper zBy(float value) {
        View view = viewRef.get();
        if (view != null) {
            // Needs API 21. This method does not check the SDK level itself.
            TranslationZApi21.zBy(view.animate(), value);
        }
        return this;
    }

    /**
     * alpha value
     *
     * @param value value [0.0 to 1.0] 0.0 for invisible, 1.0 for visible.
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper alpha2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    /**
     * alpha value by delta
     *
     * @param value delta value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper alphaBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alphaBy(value);
        }
        return this;
    }

    /**
     * cancel the animation
     */
    public void cancel2() {
        View view = viewRef.get();
        if (view != null) {
            // Cancels running and pending property changes on this view's animator.
            view.animate().cancel();
        }
    }

    /**
     * get duration in milliseconds
     *
     * @return duration, 0 if the view is gone
     */
    public long getDuration2() {
        View view = viewRef.get();
        if (view != null) {
            // Reports the animator's current duration, which is the framework default until
            // setDuration2 is called.
            return view.animate().getDuration();
        }
        return 0;
    }

    /**
     * get interpolator
     *
     * @return interpolator or null
     */
    @Nullable
    public Interpolator getInterpolator() {
        View view = viewRef.get();
        if (view != null) {
            // Needs API 18. The framework returns a TimeInterpolator, and the cast holds when it
            // was set through setInterpolator2, which accepts only Interpolator.
            return InterpolatorApi18.getInterpolator(view.animate());
        }
        return null;
    }

    /**
     * get start delay value in milliseconds
     *
     * @return delay, 0 if the view is gone
     */
    public long getStartDelay2() {
        View view = viewRef.get();
        if (view != null) {
            return view.animate().getStartDelay();
        }
        return 0;
    }

    /**
     * rotation value.
     *
     * @param value rotation value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotation2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotation(value);
        }
        return this;
    }

    /**
     * rotation value by delta value.
     *
     * @param value rotation delta value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotationBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotationBy(value);
        }
        return this;
    }

    /**
     * rotationX value.
     *
     * @param value rotation value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotationX2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotationX(value);
        }
        return this;
    }

    /**
     * rotationX value by delta value.
     *
     * @param value rotation delta value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotationXBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotationXBy(value);
        }
        return this;
    }

    /**
     * rotationY value.
     *
     * @param value rotation value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotationY2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotationY(value);
        }
        return this;
    }

    /**
     * rotationY value by delta value.
     *
     * @param value rotation delta value in degrees
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper rotationYBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().rotationYBy(value);
        }
        return this;
    }

    /**
     * scale in X direction.
     *
     * @param value scale
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper scaleX2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleX(value);
        }
        return this;
    }

    /**
     * scale in X direction by delta.
     *
     * @param value scale delta
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper scaleXBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleXBy(value);
        }
        return this;
    }

    /**
     * scale in Y direction.
     *
     * @param value scale
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper scaleY2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleY(value);
        }
        return this;
    }

    /**
     * scale in Y direction by delta.
     *
     * @param value scale delta
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper scaleYBy2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().scaleYBy(value);
        }
        return this;
    }

    /**
     * set duration for the animator
     *
     * @param duration duration in millisecond
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper setDuration2(long duration) {
        View view = viewRef.get();
        if (view != null) {
            // ViewPropertyAnimator rejects a negative duration with IllegalArgumentException.
            view.animate().setDuration(duration);
        }
        return this;
    }

    /**
     * set interpolator for the wrapper
     *
     * @param value interpolator or null
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper setInterpolator2(@Nullable Interpolator value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(value);
        }
        return this;
    }

    /**
     * replace previous listener, maybe null
     *
     * @param value listener or null
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper setListener2(@Nullable ViewAnimationListener value) {
        View view = viewRef.get();
        if (view != null) {
            applyListener(view, value);
        }
        return this;
    }

    /**
     * set start delay for the wrapper.
     *
     * @param milliseconds delay value in milliseconds
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper setStartDelay2(long milliseconds) {
        View view = viewRef.get();
        if (view != null) {
            // A negative delay is rejected with IllegalArgumentException.
            view.animate().setStartDelay(milliseconds);
        }
        return this;
    }

    /**
     * set UpdateListener for the wrapper.
     *
     * @param value callback invoked with the view on each update, or null
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper setUpdateListener(@Nullable ViewCallback value) {
        View view = viewRef.get();
        if (view != null) {
            ValueAnimator.AnimatorUpdateListener listener = null;
            if (value != null) {
                // The lambda holds the view strongly for as long as the animator keeps the
                // listener. A null value leaves the listener null, so the previous one is removed.
                listener = animation -> dispatchUpdate(value, view, animation);
            }
            // Needs API 19. Despite the helper's name, this replaces the previous update listener
            // rather than adding another.
            UpdateListenerApi19.addUpdateListener(view.animate(), listener);
        }
        return this;
    }

    /**
     * start the wrapper.
     */
    public void start2() {
        View view = viewRef.get();
        if (view != null) {
            // Starts the queued property changes right away instead of on the next frame.
            view.animate().start();
        }
    }

    /**
     * translation value.
     *
     * @param value value
     * @return self wrapper
     */
    @NonNull
    public ViewAnimatorWrapper translationX2(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationX(value);
        }
        return this;
    }

    @RequiresApi(16)
    static class AnimatorApi16 {
        private AnimatorApi16() {
        }

        @DoNotInline
        static ViewPropertyAnimator withEndAction(ViewPropertyAnimator animator, Runnable runnable) {
            return animator.withEndAction(runnable);
        }

        @DoNotInline
        static ViewPropertyAnimator withLayer(ViewPropertyAnimator animator) {
            return animator.withLayer();
        }

        @DoNotInline
        static ViewPropertyAnimator withStartAction(ViewPropertyAnimator animator, Runnable runnable) {
            return animator.withStartAction(runnable);
        }
    }

    @RequiresApi(18)
    static class InterpolatorApi18 {
        private InterpolatorApi18() {
        }

        @DoNotInline
        static Interpolator getInterpolator(ViewPropertyAnimator animator) {
            return (Interpolator) animator.getInterpolator();
        }
    }

    @RequiresApi(21)
    static class TranslationZApi21 {
        private TranslationZApi21() {
        }

        @DoNotInline
        static ViewPropertyAnimator translationZ(ViewPropertyAnimator animator, float value) {
            return animator.translationZ(value);
        }

        @DoNotInline
        static ViewPropertyAnimator translationZBy(ViewPropertyAnimator animator, float value) {
            return animator.translationZBy(value);
        }

        @DoNotInline
        static ViewPropertyAnimator z3(ViewPropertyAnimator animator, float value) {
            return animator.z(value);
        }

        @DoNotInline
        static ViewPropertyAnimator zBy(ViewPropertyAnimator animator, float value) {
            return animator.zBy(value);
        }
    }

    @RequiresApi(19)
    static class UpdateListenerApi19 {
        private UpdateListenerApi19() {
        }

        @DoNotInline
        static ViewPropertyAnimator addUpdateListener(ViewPropertyAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
            return animator.setUpdateListener(listener);
        }
    }
}
