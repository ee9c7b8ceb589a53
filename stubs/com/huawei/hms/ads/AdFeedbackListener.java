// Stand-in for the ads kit's feedback listener: told what the user answered in an ad's feedback
// panel.
package com.huawei.hms.ads;

public interface AdFeedbackListener {
    void onAdDisliked();

    void onAdFeedbackShowFailed();

    void onAdLiked();
}
