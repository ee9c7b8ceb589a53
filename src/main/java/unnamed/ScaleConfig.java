package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales a view as it appears and disappears: it appears from the start scale up to its own size
 * and disappears from its own size down to the end scale. Inversed, it comes from and goes to the
 * same distance above its size instead (2 - scale), so it seems to come nearer rather than grow.
 */
public class ScaleConfig implements VisibilityAnimatorProvider {
    private final boolean inversed;

    private float startScale = 0.8f;

    private float endScale = 0.8f;

    public ScaleConfig(boolean inversed) {
        this.inversed = inversed;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    @Override
    public Animator createAppear(ViewGroup sceneRoot, View view) {
        return scale(view, outside(startScale), 1f);
    }

    @Override
    public Animator createDisappear(ViewGroup sceneRoot, View view) {
        return scale(view, 1f, outside(endScale));
    }

    private float outside(float scale) {
        return inversed ? 2f - scale : scale;
    }

    private static Animator scale(final View view, float from, float to) {
        final float originalX = view.getScaleX();
        final float originalY = view.getScaleY();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, originalX * from, originalX * to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, originalY * from, originalY * to));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(originalX);
                view.setScaleY(originalY);
            }
        });
        return animator;
    }
}
