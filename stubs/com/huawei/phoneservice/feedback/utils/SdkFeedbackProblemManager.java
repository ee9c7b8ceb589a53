// Stand-in for the feedback SDK's entry point: a small working replacement. It looks the feedback
// server up in the route service (service "feedback", key "ROOT"), keeps its address as the SDK's
// "url" setting and opens the plain feedback screen (FeedbackActivity).
package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedback.ui.FeedbackActivity;

public final class SdkFeedbackProblemManager {
    private static final String TAG = "SdkFeedbackProblemManager";

    private static final String ROUTE_SERVICE = "feedback";

    private static final String ROUTE_KEY = "ROOT";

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
        String address = new GrsClient(activity, null).synGetGrsUrl(ROUTE_SERVICE, ROUTE_KEY);
        if (!address.isEmpty()) {
            FaqSdk.getSdk().saveSdk("url", address);
        }
        FaqLogger.i(TAG, "feedback server: " + FaqSdk.getSdk().getSdk("url"));
        activity.startActivityForResult(new Intent(activity, FeedbackActivity.class), requestCode);
    }
}
