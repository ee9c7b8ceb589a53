/*
 * Builds enter and exit transition animations for a view by asking a chain of animator providers
 * for animators and playing them together. The chain is the required primary provider, then an
 * optional secondary provider, then any extra providers in the order they were added. `onAppear`
 * and `onDisappear` both go through `createAnimatorSet` and differ only in the enter flag.
 * Providers can be added, removed or swapped between transitions, and each call reads the current
 * chain.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@MinApi(21)
abstract class AnimatorVisibility<P extends VisibilityAnimatorProvider> extends Visibility {

    /**
     * Always present, and always asked first; its type parameter lets subclasses hand out the
     * concrete provider through `getPrimary` without a cast.
     */
    private final P primary;

    @Nullable
    private VisibilityAnimatorProvider secondary;

    /**
     * Extra providers kept in insertion order; a provider added twice stays twice and contributes
     * two animators.
     */
    private final List<VisibilityAnimatorProvider> animators = new ArrayList<>();

    protected AnimatorVisibility(P primary, @Nullable VisibilityAnimatorProvider secondary) {
        this.primary = primary;
        this.secondary = secondary;
        // Every instance starts with the shared default interpolator; callers can override it
        // later through the inherited setter.
        setInterpolator(AnimationDefaults.INTERPOLATOR);
    }

    /**
     * Skips a null provider, and skips a provider that returns null for this view, so the list
     * only ever holds real animators.
     */
    private static void addAnimatorFor(
            List<Animator> animators,
            @Nullable VisibilityAnimatorProvider animatorProvider,
            ViewGroup sceneRoot,
            View view,
            boolean enter) {
        if (animatorProvider == null) {
            return;
        }
        Animator animator = enter
                ? animatorProvider.createAppear(sceneRoot, view)
                : animatorProvider.createDisappear(sceneRoot, view);

        if (animator != null) {
            animators.add(animator);
        }
    }

    /**
     * Collects animators from the primary provider, then the secondary, then each extra provider,
     * and passes them all to `AnimatorUtils.playTogetherWithDelay`. If no provider yields an
     * animator, it still returns an `AnimatorSet`, just an empty one.
     */
    private Animator createAnimatorSet(ViewGroup sceneRoot, View view, boolean enter) {
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();

        addAnimatorFor(animators, primary, sceneRoot, view, enter);
        addAnimatorFor(animators, secondary, sceneRoot, view, enter);

        for (VisibilityAnimatorProvider animatorProvider : this.animators) {
            addAnimatorFor(animators, animatorProvider, sceneRoot, view, enter);
        }

        AnimatorUtils.playTogetherWithDelay(set, animators);
        return set;
    }

    /** Add an {@link VisibilityAnimatorProvider} for additional animators on enter and exit animations. */
    public void addAnimation(@NonNull VisibilityAnimatorProvider animatorProvider) {
        animators.add(animatorProvider);
    }

    /** Removes all additional animations added before. */
    public void clearAnimations() {
        animators.clear();
    }

    @NonNull
    public P getPrimary() {
        return primary;
    }

    @Nullable
    public VisibilityAnimatorProvider getSecondary() {
        return secondary;
    }

    /**
     * Remove an additional {@link VisibilityAnimatorProvider} that was added before. The passed {@code animatorProvider} must be the object that is removed.
     */
    public boolean removeAnimation(@NonNull VisibilityAnimatorProvider animatorProvider) {
        // Relies on `List.remove(Object)`, so only the first matching entry is removed, and it
        // returns false when the provider was never added.
        return animators.remove(animatorProvider);
    }

    public void setSecondary(@Nullable VisibilityAnimatorProvider secondary) {
        this.secondary = secondary;
    }

    @Override
    public Animator onAppear(
            ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimatorSet(sceneRoot, view, true);
    }

    @Override
    public Animator onDisappear(
            ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimatorSet(sceneRoot, view, false);
    }
}
