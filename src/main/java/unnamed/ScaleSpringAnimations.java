package unnamed;

import androidx.annotation.NonNull;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The general class for spring animation.
 *
 */
public class ScaleSpringAnimations {
    /**
     * TYPE_LOW uses the SLOW_ constants and TYPE_HIGH uses the FAST_ constants.
     */
    public static final int TYPE_LOW = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_HIGH = 2;

    private static final float SLOW_STIFFNESS = 240f;
    private static final float SLOW_DAMPING = 28f;
    private static final float SLOW_VELOCITY = 0f;
    private static final float SLOW_PRESS_SCALE = 0.95f;

    private static final float MEDIUM_STIFFNESS = 350f;
    private static final float MEDIUM_DAMPING = 35f;
    private static final float MEDIUM_VELOCITY = 0.5f;
    private static final float MEDIUM_PRESS_SCALE = 0.95f;

    private static final float FAST_STIFFNESS = 410f;
    private static final float FAST_DAMPING = 38f;
    private static final float FAST_VELOCITY = 1f;
    private static final float FAST_PRESS_SCALE = 0.9f;

    /**
     * Shared by all spring types.
     */
    private static final float REST_THRESHOLD = 0.002f;
    private ScaleSpringAnimations() {
        // private constructor to hide implicit one.
    }
    private static AnimatorSet animateScale(@NonNull View view, int springType, float scale) {
        float targetScale = scale;
        // The target is clamped to 0..1, so a scale above 1 animates only back to 1. For example,
        // 1.2 becomes 1.
        if (targetScale > 1f) {
            targetScale = 1f;
        } else if (targetScale < 0f) {
            targetScale = 0f;
        }
        float currentScaleX = view.getScaleX();
        float currentScaleY = view.getScaleY();
        // One interpolator drives both axes, and its span comes from the X distance alone. If X
        // and Y start at different scales, Y still follows X's curve.
        DurationInterpolator interpolator = createSpring(currentScaleX, targetScale, springType);
        // Each animator gets the interpolator's own duration, so the spring's length comes from
        // its parameters, not a fixed time.
        long duration = (long) interpolator.getDuration();

        Animator scaleXAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleX",
            currentScaleX,
            targetScale
        );
        scaleXAnimator.setInterpolator(interpolator);
        scaleXAnimator.setDuration(duration);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            currentScaleY,
            targetScale
        );
        scaleYAnimator.setInterpolator(interpolator);
        scaleYAnimator.setDuration(duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        return animatorSet;
    }

    /**
     * Create an AnimatorSet object used in press animation.
     *
     * @param view a view to be pressed.
     * @param springType springType the type of spring used.
     * @return the generated spring animation object.
     */
    public static AnimatorSet createPressAnimator(@NonNull View view, int springType) {
        // An unknown springType keeps the medium press scale of 0.95.
        float targetScale = MEDIUM_PRESS_SCALE;
        switch (springType) {
            case TYPE_LOW: {
                targetScale = SLOW_PRESS_SCALE;
                break;
            }
            case TYPE_MEDIUM: {
                targetScale = MEDIUM_PRESS_SCALE;
                break;
            }
            case TYPE_HIGH: {
                targetScale = FAST_PRESS_SCALE;
                break;
            }
            default:
        }

        return animateScale(view, springType, targetScale);
    }

    /**
     * Create an AnimatorSet object used in scale animation.
     *
     * @param view a view to be pressed.
     * @param springType the type of spring used.
     * @param targetScale the target scale value.
     * @return the generated spring animation object.
     */
    public static AnimatorSet createScaleAnimator(@NonNull View view,
        int springType, float targetScale) {
        return animateScale(view, springType, targetScale);
    }

    /**
     * Create an AnimatorSet object used in restore animation.
     *
     * @param view a view to be pressed.
     * @param springType the type of spring used.
     * @return the generated spring animation object.
     */
    public static AnimatorSet createRestoreAnimator(@NonNull View view, int springType) {
        return animateScale(view, springType, 1f);
    }

    public static SpringDurationInterpolator createSpring(float currentScale, float targetScale, int type) {
        // The spring span is the scale distance, for example from 1.0 to 0.9 gives 0.1.
        float finalPosition = Math.abs(currentScale - targetScale);
        if (Float.compare(finalPosition, 0f) == 0) {
            // A zero distance becomes 0.05, so the spring always gets a positive span.
            finalPosition = 1f - 0.95f;
        }

        SpringDurationInterpolator result = null;
        switch (type) {
            case TYPE_LOW: {
                result = new SpringDurationInterpolator(
                        SLOW_STIFFNESS, SLOW_DAMPING, finalPosition, SLOW_VELOCITY, REST_THRESHOLD);
                break;
            }
            case TYPE_MEDIUM: {
                result = new SpringDurationInterpolator(
                        MEDIUM_STIFFNESS, MEDIUM_DAMPING, finalPosition, MEDIUM_VELOCITY,
                        REST_THRESHOLD);
                break;
            }
            case TYPE_HIGH: {
                result = new SpringDurationInterpolator(
                        FAST_STIFFNESS, FAST_DAMPING, finalPosition, FAST_VELOCITY,
                        REST_THRESHOLD);
                break;
            }
            // Unknown types fall back to the medium spring.
            default:
                result = new SpringDurationInterpolator(
                        MEDIUM_STIFFNESS, MEDIUM_DAMPING, finalPosition, MEDIUM_VELOCITY,
                        REST_THRESHOLD);
                break;
        }

        return result;
    }
}
