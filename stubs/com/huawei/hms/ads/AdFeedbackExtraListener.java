// Stand-in for the ads kit's feedback listener with the extra feedback of the panel.
package com.huawei.hms.ads;

public interface AdFeedbackExtraListener extends AdFeedbackListener {
    /**
     * An extra feedback entry the user chose: its type and text.
     */
    void onAdFeedBackExtra(int type, String text);
}
