package com.huawei.keyguard.magazine.toolbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import unnamed.Logger;

/**
 * Drives the toolbox lift: a vertical drag moves the toolbox between its resting offset (0) and
 * its lifted offset (negative, upwards); on release it settles at the nearer one (or the one a
 * fling points to). A drag past the lifted offset, up to the lower bound of the range, plays the
 * dismiss effect: its progress goes to the callback, and the release asks it to dismiss the
 * keyguard.
 */
public class LiftTransition {
    private static final String TAG = "LiftTransition";

    private static final long SETTLE_DURATION_MS = 250L;

    private static final float HALF = 0.5F;

    private final Callback callback;

    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;

    private ValueAnimator animator;

    private boolean flingEnabled = true;

    private boolean lifted;

    private boolean dragging;

    private float lowerBound;

    private float liftedOffset;

    private float translation;

    private float initialTranslation;

    private int liftMode;

    private float downRawY;

    private float downTranslation;

    /**
     * What the lift moves and tells.
     */
    public interface Callback {
        /**
         * @return whether the toolbox may be lifted at all
         */
        boolean isLiftAllowed();

        /**
         * Moves the toolbox to an offset from its resting position.
         *
         * @param value the offset, 0 at rest, negative upwards
         */
        void setLift(float value);

        /**
         * The toolbox settled after a release.
         */
        void onLiftAnimationEnd();

        /**
         * A lift gesture started.
         *
         * @param downX the touch's x on screen
         * @param downY the touch's y on screen
         */
        void onLiftScroll(float downX, float downY);

        /**
         * How far the current gesture has moved vertically.
         *
         * @param distanceY the distance, negative upwards
         */
        void setDismissKeyGuard(float distanceY);

        /**
         * Asked after a release that played the dismiss effect.
         */
        void onDismissKeyGuard();

        void setAlphaAnimation(boolean animation);

        boolean getAlphaAnimation();

        /**
         * @return the last dismiss effect progress given
         */
        float getLastAlphaParam();

        /**
         * @param progress the dismiss effect's progress, 0 none to 1 full
         */
        void setEffectAnimParam(float progress);

        /**
         * Sets the lift state from a lift mode (2: fully lifted), as the card asks.
         *
         * @param mode the lift mode
         */
        void setLiftMode(int mode);
    }

    public LiftTransition(Context context, Callback callback) {
        this.callback = callback;
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    /**
     * @param bound the furthest offset a drag reaches (negative)
     * @param lifted the offset of the lifted toolbox (negative, not past the bound)
     */
    public void setLiftRange(float bound, float lifted) {
        lowerBound = Math.min(bound, 0F);
        liftedOffset = Math.max(Math.min(lifted, 0F), lowerBound);
    }

    /**
     * @param initial the toolbox's translation at rest
     * @param mode the lift mode it starts in
     */
    public void setInitialTranslation(float initial, int mode) {
        initialTranslation = initial;
        liftMode = mode;
        Logger.debug(TAG, "initial translation:" + initialTranslation + ", mode:" + liftMode);
    }

    /**
     * Moves the toolbox to an offset at once; an offset at or beyond the lifted one counts as
     * lifted.
     *
     * @param value the offset
     */
    public void setTranslation(float value) {
        translation = value;
        lifted = liftedOffset < 0F && value <= liftedOffset;
        callback.setLift(value);
    }

    public boolean isLifted() {
        return lifted;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Follows a touch gesture.
     *
     * @param event the event
     * @param toRest whether a release always returns the toolbox to rest
     * @return whether the gesture is taken
     */
    public boolean handleTouchEvent(MotionEvent event, boolean toRest) {
        if (event == null || !callback.isLiftAllowed()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                trackVelocity(event, true);
                dragging = true;
                downRawY = event.getRawY();
                downTranslation = translation;
                callback.onLiftScroll(event.getRawX(), downRawY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                trackVelocity(event, false);
                float distance = event.getRawY() - downRawY;
                callback.setDismissKeyGuard(distance);
                float offset = Math.max(lowerBound, Math.min(0F, downTranslation + distance));
                setTranslation(offset);
                applyEffect(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                trackVelocity(event, false);
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && callback.getAlphaAnimation()) {
                    callback.setAlphaAnimation(false);
                    callback.setEffectAnimParam(0F);
                }
                settle(toRest || event.getActionMasked() == MotionEvent.ACTION_CANCEL, releaseVelocity());
                return true;
            default:
                return dragging;
        }
    }

    private void applyEffect(float offset) {
        float overRange = liftedOffset - lowerBound;
        if (overRange <= 0F || offset >= liftedOffset) {
            if (callback.getAlphaAnimation()) {
                callback.setAlphaAnimation(false);
                callback.setEffectAnimParam(0F);
            }
            return;
        }
        callback.setAlphaAnimation(true);
        callback.setEffectAnimParam(Math.min(1F, (liftedOffset - offset) / overRange));
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        if (!flingEnabled) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private float releaseVelocity() {
        if (!flingEnabled || velocityTracker == null) {
            return 0F;
        }
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getYVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        return velocity;
    }

    private void settle(boolean toRest, float velocity) {
        float target;
        if (toRest || liftedOffset >= 0F) {
            target = 0F;
        } else if (Math.abs(velocity) >= minFlingVelocity) {
            target = velocity < 0F ? liftedOffset : 0F;
        } else {
            target = translation <= liftedOffset * HALF ? liftedOffset : 0F;
        }
        if (callback.getAlphaAnimation()) {
            callback.onDismissKeyGuard();
            float effect = callback.getLastAlphaParam();
            callback.setAlphaAnimation(false);
            callback.setEffectAnimParam(0F);
            Logger.debug(TAG, "dismiss effect released at:" + effect);
        }
        animateTo(target);
    }

    private void animateTo(float target) {
        cancelAnimation();
        ValueAnimator settleAnimator = ValueAnimator.ofFloat(translation, target);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> setTranslation((float) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setTranslation(target);
                    callback.onLiftAnimationEnd();
                }
            }
        });
        animator = settleAnimator;
        settleAnimator.start();
    }
}
