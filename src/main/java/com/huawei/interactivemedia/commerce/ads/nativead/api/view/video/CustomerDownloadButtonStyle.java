/*
 * Download-button look for the video completion panel: starting from the base style, it sets white
 * text and a state-selector background for the normal, in-progress and installing states.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.video;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.huawei.interactivemedia.commerce.ads.nativead.R;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButtonStyle;

public class CustomerDownloadButtonStyle extends ImDownloadButtonStyle {
    public CustomerDownloadButtonStyle(Context context) {
        super(context);

        // normalStyle, processingStyle and installingStyle are inherited fields that are edited in
        // place after super(context), so anything not set here keeps the base style's value.
        normalStyle.setTextColor(ContextCompat.getColor(context, R.color.white));
        normalStyle.setBackground(ContextCompat.getDrawable(context,
            R.drawable.btn_video_download_bg_normal_selector));

        processingStyle.setTextColor(ContextCompat.getColor(context, R.color.white));
        processingStyle.setBackground(ContextCompat.getDrawable(context,
            R.drawable.btn_video_download_bg_process_selector));

        installingStyle.setTextColor(ContextCompat.getColor(context, R.color.white));
        installingStyle.setBackground(ContextCompat.getDrawable(context,
            R.drawable.btn_video_download_bg_installing_selector));
    }
}
