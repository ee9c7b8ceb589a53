// Stand-in for androidx Visibility: a small working replacement (a transition for views that appear or
// disappear: it captures visibility and parent, and asks onAppear or onDisappear for the animator).
package androidx.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public abstract class Visibility extends Transition {
    static final String PROPNAME_VISIBILITY = "android:visibility:visibility";
    private static final String PROPNAME_PARENT = "android:visibility:parent";
    private static final String[] TRANSITION_PROPERTIES = {PROPNAME_VISIBILITY, PROPNAME_PARENT};
    public static final int MODE_IN = 0x1;
    public static final int MODE_OUT = 0x2;

    private int mMode = MODE_IN | MODE_OUT;

    public Visibility() {
    }

    public void setMode(int mode) {
        if ((mode & ~(MODE_IN | MODE_OUT)) != 0) {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }

    private void captureValues(TransitionValues transitionValues) {
        transitionValues.values.put(PROPNAME_VISIBILITY, transitionValues.view.getVisibility());
        transitionValues.values.put(PROPNAME_PARENT, transitionValues.view.getParent());
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private static boolean isVisible(TransitionValues values) {
        if (values == null || values.values.get(PROPNAME_VISIBILITY) == null) {
            return false;
        }
        return (Integer) values.values.get(PROPNAME_VISIBILITY) == View.VISIBLE && values.values.get(PROPNAME_PARENT) != null;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        boolean startVisible = isVisible(startValues);
        boolean endVisible = isVisible(endValues);
        if (startVisible == endVisible) {
            return null;
        }
        if (endVisible) {
            if ((mMode & MODE_IN) == 0 || endValues == null) {
                return null;
            }
            return onAppear(sceneRoot, endValues.view, startValues, endValues);
        }
        if ((mMode & MODE_OUT) == 0 || startValues == null) {
            return null;
        }
        return onDisappear(sceneRoot, startValues.view, startValues, endValues);
    }

    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }
}
