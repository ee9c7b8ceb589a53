// Stand-in for the feedback SDK's entry point: a plain stand-in. There is no feedback service on
// this device, so opening the feedback page only logs the request.
package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.util.Log;

public final class SdkFeedbackProblemManager {
    private static final String TAG = "SdkFeedbackProblemManager";

    private static final SdkFeedbackProblemManager MANAGER = new SdkFeedbackProblemManager();

    private SdkFeedbackProblemManager() {
    }

    public static SdkFeedbackProblemManager getManager() {
        return MANAGER;
    }

    /**
     * @param activity the page that asks
     * @param problem the problem to start from; null for a new one
     * @param requestCode the code of the result; -1 for none
     */
    public void gotoFeedback(Activity activity, Object problem, int requestCode) {
        Log.i(TAG, "no feedback service; request from " + (activity == null ? "null" : activity.getClass().getSimpleName()));
    }
}
