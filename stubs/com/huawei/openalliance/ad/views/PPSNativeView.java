// Stand-in for the ad service's native ad container. It holds the host's ad views; a tap on it
// (or on a registered button) tells the host's listeners and opens the ad's click URL in a
// browser. The feedback panel of the real service is not rebuilt: showing it fails at once with
// onAdFeedbackShowFailed, and a given feedback counts as a dislike.
package com.huawei.openalliance.ad.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.openalliance.ad.inter.data.FeedbackInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends FrameLayout {
    private INativeAd nativeAd;

    private AdFeedbackListener adFeedbackListener;

    private OnNativeAdClickListener onNativeAdClickListener;

    private OnBtnClickListener onBtnClickListener;

    private boolean customDislikeEnabled;

    private boolean paused;

    public PPSNativeView(Context context) {
        super(context);
        setOnClickListener(this::onAdClick);
    }

    /**
     * Binds the ad that a tap on this view opens.
     */
    public void register(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Binds the ad and the view that shows its video; a tap on the video view is its own.
     */
    public void register(INativeAd nativeAd, NativePureVideoView videoView) {
        register(nativeAd);
        if (videoView != null) {
            videoView.setNativeAd(nativeAd);
        }
    }

    /**
     * A tap on the button counts as a button click of the bound ad.
     */
    public void register(AppDownloadButton button) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(view -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onClick();
            }
        });
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
        this.onNativeAdClickListener = listener;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    public void setAdFeedbackListener(AdFeedbackListener listener) {
        this.adFeedbackListener = listener;
    }

    public void setIsCustomDislikeThisAdEnabled(boolean enabled) {
        this.customDislikeEnabled = enabled;
    }

    /**
     * The feedback panel is not available here.
     */
    public void showFeedback(View anchorView) {
        if (adFeedbackListener != null) {
            adFeedbackListener.onAdFeedbackShowFailed();
        }
    }

    /**
     * A feedback from the host's own panel; any feedback is a dislike of the ad.
     */
    public void onFeedback(int type, List<FeedbackInfo> feedbacks) {
        if (adFeedbackListener != null) {
            adFeedbackListener.onAdDisliked();
        }
    }

    /**
     * Stops handling taps on the ad, e.g. while the screen is locked.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Handles taps on the ad again.
     */
    public void resume() {
        paused = false;
    }

    /**
     * Forgets the bound ad; later taps reach only the host's listener.
     */
    public void unregister() {
        nativeAd = null;
    }

    /**
     * Forgets the bound ad and the listeners; later taps do nothing.
     */
    public void onClose() {
        nativeAd = null;
        onNativeAdClickListener = null;
        onBtnClickListener = null;
        adFeedbackListener = null;
    }

    public static void hideFeedback() {
    }

    public static void hideComplain() {
    }

    private void onAdClick(View view) {
        if (paused) {
            return;
        }
        if (onNativeAdClickListener != null) {
            onNativeAdClickListener.onClick(view);
        }
        String url = nativeAd == null ? null : nativeAd.getIntentUri();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser on the device: the tap only reaches the host's listener
        }
    }

    /**
     * Told of a tap on the ad.
     */
    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    /**
     * Told of a tap on the ad's registered button.
     */
    public interface OnBtnClickListener {
        void onClick();
    }
}
