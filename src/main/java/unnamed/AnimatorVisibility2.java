/*
 * Builds a transition's appear and disappear animations from a required primary provider, an
 * optional secondary provider and any number of extra providers, and combines whatever animators
 * they return into one AnimatorSet. onAppear and onDisappear both go through createAnimatorSet and
 * differ only in the enter flag, which picks createAppear or createDisappear on each provider. The
 * providers sit in mutable fields, so changes made before the transition runs decide which
 * animators it gets.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import java.util.ArrayList;
import java.util.List;

/** Base class used to build transitions whose visibility animations are defined as {@link Animator Animators}. */
abstract class AnimatorVisibility2<P extends VisibilityAnimatorProvider> extends Visibility {

  private final P primaryAnimator;
  /**
   * May be null; it can be replaced after construction and is skipped when the set is built.
   */
  @Nullable private VisibilityAnimatorProvider secondaryAnimator;
  /**
   * Kept in insertion order, which is the order their animators follow after the primary and
   * secondary ones.
   */
  private final List<VisibilityAnimatorProvider> extraAnimators = new ArrayList<>();

  protected AnimatorVisibility2(P primaryAnimator, @Nullable VisibilityAnimatorProvider secondaryAnimator) {
    this.primaryAnimator = primaryAnimator;
    this.secondaryAnimator = secondaryAnimator;
    // Every instance starts with the shared default interpolator, and setInterpolator can still
    // replace it later.
    setInterpolator(AnimationDefaults.INTERPOLATOR);
  }

  @NonNull
  public P getPrimaryAnimator() {
    return primaryAnimator;
  }

  public void setSecondaryAnimator(@Nullable VisibilityAnimatorProvider secondaryAnimator) {
    this.secondaryAnimator = secondaryAnimator;
  }

  @Nullable
  public VisibilityAnimatorProvider getSecondaryAnimator() {
    return secondaryAnimator;
  }

  public void addExtraAnimator(@NonNull VisibilityAnimatorProvider extraAnimator) {
    extraAnimators.add(extraAnimator);
  }

  public boolean removeExtraAnimator(@NonNull VisibilityAnimatorProvider extraAnimator) {
    return extraAnimators.remove(extraAnimator);
  }

  public void clearExtraAnimators() {
    extraAnimators.clear();
  }

  private Animator createAnimatorSet(ViewGroup sceneRoot, View view, boolean enter) {
    AnimatorSet animatorSet = new AnimatorSet();
    ArrayList<Animator> animators = new ArrayList<>();
    maybeAddAnimator(animators, primaryAnimator, sceneRoot, view, enter);
    maybeAddAnimator(animators, secondaryAnimator, sceneRoot, view, enter);
    for (VisibilityAnimatorProvider extraAnimator : extraAnimators) {
      maybeAddAnimator(animators, extraAnimator, sceneRoot, view, enter);
    }
    // The collected animators, possibly none, are handed to AnimatorUtils.playTogetherWithDelay to
    // fill the set.
    AnimatorUtils.playTogetherWithDelay(animatorSet, animators);
    return animatorSet;
  }

  private static void maybeAddAnimator(
      List<Animator> animators,
      @Nullable VisibilityAnimatorProvider animatorProvider,
      ViewGroup sceneRoot,
      View view,
      boolean enter) {
    if (animatorProvider == null) {
      return;
    }
    Animator animator;
    if (enter) {
      animator = animatorProvider.createAppear(sceneRoot, view);
    } else {
      animator = animatorProvider.createDisappear(sceneRoot, view);
    }
    // A provider may return null for a view; such results are dropped rather than added to the
    // set.
    if (animator != null) {
      animators.add(animator);
    }
  }

  @Override
  public Animator onAppear(
      ViewGroup sceneRoot,
      View view,
      TransitionValues startValues,
      TransitionValues endValues) {
    return createAnimatorSet(sceneRoot, view, true);
  }

  @Override
  public Animator onDisappear(
      ViewGroup sceneRoot,
      View view,
      TransitionValues startValues,
      TransitionValues endValues) {
    return createAnimatorSet(sceneRoot, view, false);
  }
}
