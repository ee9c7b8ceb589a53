/*
 * Animates a TextView's scale between two scenes. Both capture methods store the view's scaleX
 * under one key. createAnimator then builds a ValueAnimator from the start value to the end value,
 * applying each frame to both scaleX and scaleY. Views that are not TextViews in both scenes, or
 * whose scales are equal, get no animator.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/**
 * This transition captures {@link TextView} scale property.
 * <p>It scales the text using animation.</p>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextScaleTransition extends Transition {

    /**
     * Key into TransitionValues.values; both capture methods use it, so createAnimator compares
     * like with like.
     */
    private static final String SCALE_PROPERTY = "android:textscale:scale";

    private void captureScale(@NonNull TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only scaleX is recorded, and the animator writes each value to both axes, so a view
            // with unequal axes ends with scaleY equal to scaleX.
            transitionValues.values.put(SCALE_PROPERTY, textView.getScaleX());
        }
    }

    /**
     * captureEndValues and captureStartValues record the same value.
     */
    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureScale(transitionValues);
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot,
                                   @Nullable TransitionValues startValues,
                                   @Nullable TransitionValues endValues) {
        // Missing start or end values mean the view was absent from one scene, so there is nothing
        // to animate.
        if (startValues == null || endValues == null) {
            return null;
        }
        final View view = endValues.view;
        if ((!(startValues.view instanceof TextView)) || (!(view instanceof TextView))) {
            return null;
        }
        final TextView textView = (TextView) view;
        Map<String, Object> startMap = startValues.values;
        Map<String, Object> endMap = endValues.values;
        // A missing entry falls back to 1.0, the unscaled size.
        float startScale = startMap.get(SCALE_PROPERTY) != null
                ? (float) startMap.get(SCALE_PROPERTY) : 1.0f;
        float endScale = endMap.get(SCALE_PROPERTY) != null
                ? (float) endMap.get(SCALE_PROPERTY) : 1.0f;
        // Equal scales, e.g. 1.0 and 1.0, return null, so no idle animation runs.
        if (startScale == endScale) {
            return null;
        }
        // E.g. a start of 1.0 and an end of 1.5 leave the text at 1.5 on both axes when the
        // animation ends.
        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value is a Float because the animator was built with ofFloat.
                float value = (float) animation.getAnimatedValue();
                textView.setScaleX(value);
                textView.setScaleY(value);
            }
        });
        return animator;
    }
}
