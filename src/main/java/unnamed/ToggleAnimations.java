package unnamed;

import androidx.annotation.NonNull;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;

import com.huawei.uikit.hwanimations.R;

/**
 * toggle animations
 */
public class ToggleAnimations {
    /**
     * Both animators use this duration, so in a set they start and end together.
     */
    private static final long DURATION = 350;

    private static final float START_VALUE = 0f;

    private static final float END_VALUE = 1f;

    /**
     * Static factory holder; not meant to be instantiated.
     */
    private ToggleAnimations() {
    }

    /**
     * create an animator with the cubic bezier 33-33 interpolator
     *
     * @param context {@link Context}
     * @param reversed reverse direction
     * @return animator
     */
    public static ValueAnimator createCubicBezier33Animator(@NonNull Context context, boolean reversed) {
        // Reversed runs from 1 to 0 instead of 0 to 1; listeners always read a fraction in [0, 1].
        float startValue = reversed ? END_VALUE : START_VALUE;
        float endValue = reversed ? START_VALUE : END_VALUE;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        // Only the interpolator differs from the 20-80 animator; range and duration are identical.
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, R.interpolator.cubic_bezier_interpolator_type_33_33));
        valueAnimator.setDuration(DURATION);
        return valueAnimator;
    }

    /**
     * create an animator set playing both animators together
     *
     * @param context  {@link Context}
     * @param reversed reverse direction
     * @param cubicBezier33Listener listener of the 33-33 animator
     * @param cubicBezier20Listener listener of the 20-80 animator
     * @return animator set
     */
    public static AnimatorSet createAnimatorSet(@NonNull Context context, boolean reversed,
                                                @NonNull ValueAnimator.AnimatorUpdateListener cubicBezier33Listener,
                                                @NonNull ValueAnimator.AnimatorUpdateListener cubicBezier20Listener) {
        // A listener that is null is not attached, and its animator still runs in the set.
        ValueAnimator cubicBezier20Animator = createCubicBezier20Animator(context, reversed);
        if(cubicBezier20Listener != null) {
            cubicBezier20Animator.addUpdateListener(cubicBezier20Listener);
        }
        ValueAnimator cubicBezier33Animator = createCubicBezier33Animator(context, reversed);
        if (cubicBezier33Listener != null) {
            cubicBezier33Animator.addUpdateListener(cubicBezier33Listener);
        }

        AnimatorSet mAnimatorSet = new AnimatorSet();
        // playTogether starts both at once; with equal durations they finish at the same time.
        mAnimatorSet.playTogether(cubicBezier33Animator,cubicBezier20Animator);
        return mAnimatorSet;
    }

    /**
     * create an animator with the cubic bezier 20-80 interpolator
     *
     * @param context {@link Context}
     * @param reversed reverse direction
     * @return animator
     */
    public static ValueAnimator createCubicBezier20Animator(@NonNull Context context, boolean reversed) {
        float startValue = reversed ? END_VALUE : START_VALUE;
        float endValue = reversed ? START_VALUE : END_VALUE;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        // Same start, end and duration as the 33-33 animator; only the easing curve differs.
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, R.interpolator.cubic_bezier_interpolator_type_20_80));
        valueAnimator.setDuration(DURATION);
        return valueAnimator;
    }
}
