package com.huawei.keyguard.util;

import android.app.Activity;
import android.content.Context;

import unnamed.Logger;

/**
 * Plays the page transition of an activity that opens or closes: mode 1 when a page opens, mode 2
 * when it closes, mode 0 for no animation. A context that is not an activity is left alone.
 */
public class HwAnimationReflection {
    /**
     * No animation.
     */
    public static final int TRANSITION_NONE = 0;

    /**
     * A page opens over the current one.
     */
    public static final int TRANSITION_OPEN = 1;

    /**
     * The current page closes.
     */
    public static final int TRANSITION_CLOSE = 2;

    private static final String TAG = "HwAnimationReflection";

    private final Context context;

    public HwAnimationReflection(Context context) {
        this.context = context;
    }

    /**
     * Plays the transition of the given mode on the activity.
     *
     * @param mode TRANSITION_NONE, TRANSITION_OPEN or TRANSITION_CLOSE
     */
    public void overrideTransition(int mode) {
        if (!(context instanceof Activity)) {
            Logger.w(TAG, "not an activity, mode " + mode);
            return;
        }
        Activity activity = (Activity) context;
        switch (mode) {
            case TRANSITION_OPEN:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case TRANSITION_CLOSE:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
            default:
                activity.overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Same as overrideTransition.
     *
     * @param mode the transition mode
     */
    public void applyTransition(int mode) {
        overrideTransition(mode);
    }

    /**
     * Same as overrideTransition.
     *
     * @param mode the transition mode
     */
    public void overrideAnimation(int mode) {
        overrideTransition(mode);
    }

    /**
     * Same as overrideTransition.
     *
     * @param mode the transition mode
     */
    public void setActivityTransition(int mode) {
        overrideTransition(mode);
    }

    /**
     * Same as overrideTransition.
     *
     * @param mode the transition mode
     */
    public void setTransitionMode(int mode) {
        overrideTransition(mode);
    }
}
