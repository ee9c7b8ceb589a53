/*
 * Records each view's visibility and on-screen centre during transition capture and reads them
 * back for subclasses. captureValues must run on a TransitionValues before the getters return real
 * values; otherwise they fall back to View.GONE and -1. getTransitionProperties names the two keys
 * that are stored.
 */
package unnamed;

import android.view.View;

import androidx.transition.TransitionValues;

public abstract class VisibilityPropagation extends VisibilityTransition {
    private static final String PROPAGATION_VISIBILITY_KEY = "android:visibilityPropagation:visibility";
    private static final String PROPAGATION_CENTER_KEY = "android:visibilityPropagation:center";
    private static final String[] PROPAGATION_KEYS = {PROPAGATION_VISIBILITY_KEY,
            PROPAGATION_CENTER_KEY};

    private static int getCenterCoordinate(TransitionValues transitionValues, int index) {
        if (transitionValues == null) {
            return -1;
        }
        // Index 0 holds x and index 1 holds y, as filled in by captureValues.
        int[] loc = (int[]) transitionValues.values.get(PROPAGATION_CENTER_KEY);
        if (loc == null) {
            return -1;
        }
        return loc[index];
    }

    @Override
    public void captureValues(TransitionValues transitionValues) {
        View v = transitionValues.view;
        // A visibility already stored under the android:visibility:visibility key takes precedence
        // over the view's current visibility.
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = v.getVisibility();
        }
        transitionValues.values.put(PROPAGATION_VISIBILITY_KEY, visibility);

        // center of the view on screen, including translation
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        loc[0] += Math.round(v.getTranslationX());
        // For example, a view at screen x 100 with translationX 10.4 and width 50 gets centre x
        // 100 + 10 + 25 = 135. Integer division drops the half pixel for odd sizes.
        loc[0] += v.getWidth() / 2;
        loc[1] += Math.round(v.getTranslationY());
        loc[1] += v.getHeight() / 2;
        transitionValues.values.put(PROPAGATION_CENTER_KEY, loc);
    }

    @Override
    public String[] getTransitionProperties() {
        return PROPAGATION_KEYS;
    }

    public int getViewVisibility(TransitionValues transitionValues) {
        if (transitionValues == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) transitionValues.values.get(PROPAGATION_VISIBILITY_KEY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    public int getCenterX(TransitionValues transitionValues) {
        return getCenterCoordinate(transitionValues, 0);
    }

    public int getCenterY(TransitionValues transitionValues) {
        return getCenterCoordinate(transitionValues, 1);
    }
}
