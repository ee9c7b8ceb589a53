package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades a view in as it appears and out as it disappears, from and to its own alpha.
 */
public class BasicTransitionRenderer implements TransitionRenderer {
    @Override
    public Animator createAppear(ViewGroup sceneRoot, View view) {
        float alpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
        return fade(view, 0f, alpha);
    }

    @Override
    public Animator createDisappear(ViewGroup sceneRoot, View view) {
        float alpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
        return fade(view, alpha, 0f);
    }

    private static Animator fade(final View view, final float from, float to) {
        final float original = view.getAlpha();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(original == 0f ? 1f : original);
            }
        });
        return animator;
    }
}
