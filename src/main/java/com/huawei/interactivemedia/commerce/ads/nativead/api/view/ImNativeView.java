/*
 * Hosts an ad's child views, decides what a click on them does, and reports clicks and exposure.
 * Children that callers add go into an inner proxy layout. setImNativeAd places that proxy inside
 * the PPS native view for ads with dsp type 0, so that view can register the ad, and directly
 * under this layout otherwise. A click first waits for the optional pre-process callback. trigger
 * then either forwards the click to the download button, clicks the PPS view and reports the
 * click, or opens the app through the promotion service using the mode, install type and callback
 * stored by openAgdDetailPage. Exposure is tracked by an inner ViewMonitor subclass that the
 * attach, detach and visibility callbacks feed, and is reported only when both the duration and
 * ratio thresholds are met.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdFeedbackListener;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.FeedbackInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AdEventReport;
import unnamed.ImAdFeedbackListener;
import unnamed.AdClickInfo;
import unnamed.AnalyticsReporter;
import unnamed.AppReserveBridge;
import unnamed.CollectionUtils;
import unnamed.InitConfig;
import unnamed.MagazineCommonLog;
import unnamed.LogHolder;
import unnamed.MediaReporter;
import unnamed.NativeAd;
import unnamed.NativeAdService;
import unnamed.NativeAdUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ParamsUtil;
import unnamed.ReportInfo;
import unnamed.ReportUtil;
import unnamed.ReserveRequest;
import unnamed.ServiceManager;
import unnamed.KeyguardUnlocker;
import unnamed.ViewMonitor;

public class ImNativeView extends FrameLayout implements ImDownloadView {
    private static final String TAG = "ImNativeView";

    /**
     * Minimum exposure time, compared against the time argument of ExposureTracker.onExposure;
     * shorter exposures are not reported.
     */
    private final int exposureTime = 1000;

    /**
     * Minimum visible ratio, in percent (it is reported as ratio + "%"), below which an exposure
     * is ignored.
     */
    private final int exposureRatio = 50;

    private ViewMonitor viewMonitor;

    private PPSNativeView ppsNativeView;

    /**
     * Holds every child added from outside; its parent switches between this layout and
     * ppsNativeView depending on the ad type.
     */
    private RelativeLayout proxyView;

    private NativeAd imNativeAd;

    private PreProcessCallback preProcessCallback;

    /**
     * When true and the download button is a native-ad button of type 1, any click on this view is
     * forwarded to that button instead.
     */
    private boolean isDownloadByImageClick;

    /**
     * Install type given to openWithAgd; this default stays in effect until openAgdDetailPage
     * overwrites it.
     */
    private String installType = "2000";

    /**
     * A null mode makes open() call openApp instead of openWithAgd.
     */
    private AgdOpenParams.Mode openMode;

    private AppReserveBridge.OpenAgdCallback imAgdOpenCallback;

    private ImDownloadButton imDownloadButton;

    public ImNativeView(@NonNull Context context) {
        this(context, null);
    }

    public ImNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImNativeView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Both proxyView and ppsNativeView must be assigned before addView runs, because the
        // overridden addView compares the child against them and otherwise forwards it into
        // proxyView.
        proxyView = new RelativeLayout(context);
        setOnClickListener(this::onClick);
        ppsNativeView = new PPSNativeView(context);
        addView(ppsNativeView);
        // This calls PPSNativeView's own addView, not the override below, so the proxy starts
        // inside the PPS view.
        ppsNativeView.addView(proxyView);
        // Because the proxy sits inside this hidden view, caller-added children stay invisible
        // until setImNativeAd picks an ad type.
        ppsNativeView.setVisibility(GONE);
        // Clicks on the proxy and on this layout both go to onClick, so a tap anywhere over the ad
        // starts the same flow.
        proxyView.setOnClickListener(this::onClick);
        viewMonitor = new ExposureTracker();
    }

    // Only the internal views are attached directly; all other children go into the proxy container.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from layout XML are added after the constructor through this method,
        // so they also land in proxyView.
        if (child == proxyView || child == ppsNativeView) {
            super.addView(child, index, params);
        } else {
            proxyView.addView(child, index, params);
        }
    }

    /**
     * Only stores the three values. open() reads them back through the static getters when a
     * non-PPS ad that needs no reservation is clicked.
     */
    public void openAgdDetailPage(String installType, AgdOpenParams.Mode openMode,
            AppReserveBridge.OpenAgdCallback callback) {
        this.openMode = openMode;
        this.installType = installType;
        this.imAgdOpenCallback = callback;
    }

    public void setDownloadByImageClick(boolean isDownloadByImageClick) {
        this.isDownloadByImageClick = isDownloadByImageClick;
    }

    /**
     * Used only by isNativeAdButtonDownloadType to decide whether an image click should become a
     * download.
     */
    void setImDownloadButton(ImDownloadButton imDownloadButton) {
        this.imDownloadButton = imDownloadButton;
    }

    // Moves the proxy container into the PPS view for PPS ads and back out for other ads.
    public void setImNativeAd(NativeAd imNativeAd) {
        this.imNativeAd = imNativeAd;
        ViewParent proxyViewParent = proxyView.getParent();
        // If the proxy has no parent, this is null and neither branch below moves it.
        ViewGroup proxyViewGroup = proxyViewParent instanceof ViewGroup
                ? (ViewGroup) proxyViewParent
                : null;
        if (isPpsAd()) {
            LogHolder.logger.i(TAG, "setImNativeAd display pps ad ");
            // The proxy is moved only when it is currently under this layout. Setting a PPS ad
            // twice therefore skips re-adding it, which would otherwise fail because the view
            // already has a parent.
            if (proxyViewGroup == this) {
                removeView(proxyView);
                ppsNativeView.addView(proxyView);
            }
            // imNativeAd is non-null here because isPpsAd checked it; the PPS view is given the
            // wrapped SDK ad.
            ppsNativeView.register(imNativeAd.getNativeAd());
            ppsNativeView.setVisibility(VISIBLE);
        } else {
            LogHolder.logger.i(TAG, "setImNativeAd display other ad ");
            if (proxyViewGroup == ppsNativeView) {
                ppsNativeView.removeView(proxyView);
                // This goes through the addView override and reaches super.addView because the
                // child is proxyView.
                addView(proxyView);
            }
            // Passing null also ends up here, since isPpsAd is false for a null ad.
            ppsNativeView.setVisibility(GONE);
        }
    }

    @Override
    public void setPreProcessCallback(PreProcessCallback callback) {
        this.preProcessCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These lifecycle forwards drive ExposureTracker; without them no exposure would be
        // measured.
        viewMonitor.onViewAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewMonitor.onViewDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, so the monitor sees
        // visibility changes higher up the view tree.
        viewMonitor.onViewVisibilityChanged();
    }

    public PPSNativeView getPpsNativeView() {
        return ppsNativeView;
    }

    private boolean isNativeAdButtonDownloadType() {
        // Returns false when no button has been set or when the button is some other
        // ImDownloadButton.
        if (!(imDownloadButton instanceof ImNativeAdButton)) {
            return false;
        }
        return ((ImNativeAdButton) imDownloadButton).getButtonType() == 1;
    }

    private boolean isPpsAd() {
        // Only dsp type 0 counts as PPS. Every other type, including null-free non-zero values,
        // takes the open() path on click.
        return imNativeAd != null && imNativeAd.getDspType() == 0;
    }

    public void showPPSFeedBack(View anchorView, ImAdFeedbackListener feedbackCallback) {
        if (ppsNativeView == null) {
            MagazineCommonLog.INSTANCE.e(TAG, "showPPSFeedBack pps view is null!");
            return;
        }
        if (anchorView == null) {
            MagazineCommonLog.INSTANCE.e(TAG, "showPPSFeedBack anchor view is null");
            return;
        }
        LogHolder.logger.i(TAG, "showPPSFeedBack");
        // The keyguard unlock request is set on the HiAd instance for the anchor's context each
        // time feedback is shown.
        HiAd.getInstance(anchorView.getContext()).setAskForUnlockScreen(KeyguardUnlocker::requestUnLock);
        // This listener replaces any earlier one. A null feedbackCallback is allowed, in which
        // case the events are only logged.
        ppsNativeView.setAdFeedbackListener(new AdFeedbackListener() {
            @Override
            public void onAdDisliked() {
                LogHolder.logger.i(TAG, "AdFeedbackListener onAdDisliked");
                if (feedbackCallback != null) {
                    feedbackCallback.onAdDisliked();
                }
            }

            @Override
            public void onAdFeedbackShowFailed() {
                LogHolder.logger.i(TAG, "AdFeedbackListener onAdFeedbackShowFailed");
                if (feedbackCallback != null) {
                    feedbackCallback.onAdFeedbackShowFailed();
                }
            }

            @Override
            public void onAdLiked() {
                LogHolder.logger.i(TAG, "AdFeedbackListener onAdLiked");
                if (feedbackCallback != null) {
                    feedbackCallback.onAdLiked();
                }
            }
        });
        ppsNativeView.showFeedback(anchorView);
    }


    public void clearPPSFeedbackView() {
        LogHolder.logger.i(TAG, "clearPPSFeedbackView");
        // These are called statically on PPSNativeView, not on ppsNativeView.
        PPSNativeView.hideFeedback();
        PPSNativeView.hideComplain();
    }

    private void onClick(View view) {
        if (preProcessCallback != null) {
            // Pre-processing is asynchronous. trigger runs only on success with a non-null result
            // whose isResult is true. No failure listener is attached, so a failed or negative
            // pre-process drops the click.
            preProcessCallback.preProcess().addOnSuccessListener(preProcessResult -> {
                LogHolder.logger.i(TAG, "preProcess result :" + preProcessResult);
                if (preProcessResult != null && preProcessResult.isResult()) {
                    trigger();
                }
            });
        } else {
            LogHolder.logger.i(TAG, "preProcess null");
            trigger();
        }
    }

    private void trigger() {
        LogHolder.logger.i(TAG, "trigger");
        // Download-by-image takes priority over both ad paths and returns without sending the
        // click report.
        if (isNativeAdButtonDownloadType() && isDownloadByImageClick) {
            LogHolder.logger.i(TAG, "download by image click");
            imDownloadButton.performClick();
            return;
        }
        if (isPpsAd()) {
            LogHolder.logger.i(TAG, "trigger pps jump");
            // The PPS SDK view handles the jump itself. clickReport then sends this layout's own
            // analytics, which open() does not do for other ads.
            ppsNativeView.performClick();
            clickReport();
        } else {
            open(imNativeAd);
        }
    }

    /**
     * The parameter shadows the field; trigger passes the field in.
     */
    private void open(NativeAd imNativeAd) {
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "ImNativeAd is null");
            return;
        }
        if (imNativeAd.getAppInfo() == null) {
            LogHolder.logger.e(TAG, "AppInfo is null");
            return;
        }

        AppReserveBridge imPromotion = ServiceManager.getInstance().lookup("CommercePromotion")
                .getService(AppReserveBridge.class);
        // All real work happens in onSuccess, so openMode, installType and the callback are read
        // when init completes, not when the click happened.
        imPromotion.init(this.getContext(), new InitConfig(), new AppReserveBridge.CompletionCallback() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogHolder.logger.e(TAG, "promotion init fail");
            }

            @Override
            public void onSuccess() {
                // Both info and eventReport are built before the branch, so a null from either
                // aborts every branch. For example, an ad that needs reservation is not reserved
                // if buildEventTrack returns null.
                AdClickInfo info = ParamsUtil.buildAdClickInfo(imNativeAd);
                if (info == null) {
                    LogHolder.logger.e(TAG, "create openParams fail");
                    return;
                }
                AdEventReport eventReport = ParamsUtil.buildEventTrack(imNativeAd,
                        "click", 1);
                if (eventReport == null) {
                    LogHolder.logger.e(TAG, "create reportParams fail");
                    return;
                }
                // Order of choice: reservation first, then openApp when no open mode is stored,
                // otherwise openWithAgd with the stored settings.
                if (NativeAdUtils.needReserve(imNativeAd)) {
                    NativeAdService agdPromotion = ServiceManager.getInstance().lookup("CommerceNative")
                            .getService(NativeAdService.class);
                    agdPromotion.reserve(imNativeAd, new ReserveRequest("0020"),
                            (des, code) -> LogHolder.logger.i(TAG, "reserve app open result: " + code));
                } else if (getOpenMode(ImNativeView.this) == null) {
                    int result = imPromotion.openApp(getContext(), info, eventReport);
                    LogHolder.logger.i(TAG, "open result: " + result);
                } else {
                    AgdOpenParams agdOpenParams = ParamsUtil.buildOpenParams(imNativeAd);
                    if (agdOpenParams == null) {
                        LogHolder.logger.e(TAG, "create agdOpenParams fail");
                        return;
                    }
                    LogHolder.logger.i(TAG, "open setInstallType: " + getInstallType(ImNativeView.this));
                    agdOpenParams.setInstallType(getInstallType(ImNativeView.this));
                    agdOpenParams.setOpenMode(getOpenMode(ImNativeView.this));
                    // This branch passes the application context, while openApp above receives the
                    // view's context.
                    imPromotion.openWithAgd(getContext().getApplicationContext(), agdOpenParams, getImAgdOpenCallback(ImNativeView.this));
                }
            }
        });
    }

    public void reportCustomDislikeThisAd() {
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "imNativeAd is null");
            return;
        }
        // Type 0 sends PPS feedback, type 1 only logs, and every other value, including negative
        // ones, sends a dislike media report.
        int dspType = imNativeAd.getDspType();
        switch (dspType) {
            case 0:
                LogHolder.logger.i(TAG, "dislike this pps ad");
                // The custom-dislike flag is set even when no feedback entry matches the label
                // below, in which case no feedback is sent.
                ppsNativeView.setIsCustomDislikeThisAdEnabled(true);
                List<FeedbackInfo> feedbacks = new ArrayList<>();
                FeedbackInfo feedbackInfo =
                        getFeedbackInfoByLabel("看过了");
                if (feedbackInfo != null) {
                    feedbacks.add(feedbackInfo);
                    ppsNativeView.onFeedback(1, feedbacks);
                }
                break;
            case 1:
                LogHolder.logger.i(TAG, "dislike this promotion ad");
                break;
            default:
                LogHolder.logger.i(TAG, "dislike this game ad");
                ReportUtil.mediaReport(
                        ParamsUtil.buildEventTrack(imNativeAd, "dislike", 4));
        }
    }

    /**
     * Called only from the type 0 case, where imNativeAd is non-null. Returns the first entry in
     * list order whose label equals the argument. Returns null for an empty label, a missing
     * wrapped ad, an empty list or no match.
     */
    private FeedbackInfo getFeedbackInfoByLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            LogHolder.logger.i(TAG, "label is null");
            return null;
        }
        INativeAd nativeAd = imNativeAd.getNativeAd();
        if (nativeAd == null) {
            LogHolder.logger.i(TAG, "nativeAd is null");
            return null;
        }
        List<FeedbackInfo> feedbackInfoList = nativeAd.getFeedbackInfoList();
        if (CollectionUtils.isEmpty(feedbackInfoList)) {
            LogHolder.logger.i(TAG, "feedbackInfoList is null");
            return null;
        }
        for (FeedbackInfo feedback : feedbackInfoList) {
            if (label.equals(feedback.getLabel())) {
                return feedback;
            }
        }
        LogHolder.logger.i(TAG, "feedback is not match. label: " + label);
        return null;
    }

    private void clickReport() {
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "imNativeAd is null");
            return;
        }
        LogHolder.logger.i(TAG, "clickReport");
        // LinkedHashMap keeps the parameters in insertion order. appId is included only when it is
        // non-empty, and clickType is what distinguishes this payload from the exposure payload.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("adId", imNativeAd.getUniqueId());
        if (imNativeAd.getAppInfo() != null
                && !TextUtils.isEmpty(imNativeAd.getAppInfo().getAppId())) {
            params.put("appId", imNativeAd.getAppInfo().getAppId());
        }
        params.put("creativeId", imNativeAd.getContentId());
        params.put("slotId", imNativeAd.getSlotId());
        params.put("dspType", String.valueOf(imNativeAd.getDspType()));
        params.put("associatedSlotId", imNativeAd.getDspSlotId());
        params.put("action", String.valueOf(1));
        params.put("clickType", String.valueOf(2));
        AnalyticsReporter.reportLoadAdInfo(params);
        // Analytics go first, then the media event tracks, both built from the same imNativeAd.
        reportClickEventTracks();
    }

    private void reportClickEventTracks() {
        if (imNativeAd == null) {
            LogHolder.logger.e(TAG, "reportClickEventTracks native ad is null");
            return;
        }
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setType("1");
        reportInfo.setImEventTrack(imNativeAd.getImEventTrack());
        reportInfo.setImEventTracks(imNativeAd.getImEventTracks());
        reportInfo.setAction("click");
        // The position is always "icon", whichever part of the view was tapped.
        reportInfo.setPosition("icon");
        reportInfo.setRequestId(imNativeAd.getRequestId());
        reportInfo.setContentId(imNativeAd.getContentId());
        MediaReporter.reportAgdClick(reportInfo);
    }

    /**
     * The anonymous callback in open() reads the fields through these static accessors, so it sees
     * their values at call time.
     */
    static AgdOpenParams.Mode getOpenMode(ImNativeView imNativeView) {
        return imNativeView.openMode;
    }

    static String getInstallType(ImNativeView imNativeView) {
        return imNativeView.installType;
    }

    static AppReserveBridge.OpenAgdCallback getImAgdOpenCallback(ImNativeView imNativeView) {
        return imNativeView.imAgdOpenCallback;
    }

    static NativeAd getImNativeAd(ImNativeView imNativeView) {
        return imNativeView.imNativeAd;
    }

    /**
     * Non-static inner class, so each report reads the outer view's current imNativeAd rather than
     * the ad shown when exposure started.
     */
    private class ExposureTracker extends ViewMonitor {

        public ExposureTracker() {
            super(ImNativeView.this);
        }

        @Override
        protected void onExposureStart() {
            super.onExposureStart();
            LogHolder.logger.i(TAG, "onExposureStart nativeView");
        }

        @Override
        protected void onExposure(long time, int ratio) {
            super.onExposure(time, ratio);
            LogHolder.logger.i(TAG, "onExposure nativeView time:" + time + ",ratio :" + ratio);
            // Both thresholds must be met, and equal values pass. For example, time 999 with ratio
            // 80 is skipped, while time 1500 with ratio 50 is reported.
            if (time < exposureTime || ratio < exposureRatio) {
                LogHolder.logger.i(TAG, "onExposure nativeView time < 1000 || ratio < 50");
                return;
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            if (imNativeAd == null) {
                LogHolder.logger.e(TAG, "imNativeAd is null");
                return;
            }
            params.put("adId", imNativeAd.getUniqueId());
            if (imNativeAd.getAppInfo() != null
                    && !TextUtils.isEmpty(imNativeAd.getAppInfo().getAppId())) {
                params.put("appId", imNativeAd.getAppInfo().getAppId());
            }
            params.put("creativeId", imNativeAd.getContentId());
            params.put("slotId", imNativeAd.getSlotId());
            // The dsp type is written as a decimal string, matching the clickReport payload.
            params.put("dspType", "" + imNativeAd.getDspType());
            params.put("associatedSlotId", imNativeAd.getDspSlotId());
            params.put("action", String.valueOf(1));
            AnalyticsReporter.reportLoadAdInfo(params);
            reportExposureEventTracks(time, ratio);
        }

        private void reportExposureEventTracks(long duration, int ratio) {
            if (imNativeAd == null) {
                LogHolder.logger.e(TAG, "reportExposureEventTracks native ad is null");
                return;
            }
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setType("1");
            reportInfo.setImEventTrack(imNativeAd.getImEventTrack());
            reportInfo.setImEventTracks(imNativeAd.getImEventTracks());
            reportInfo.setAction("show");
            reportInfo.setDuration(duration);
            // The ratio is sent as a percent string, for example 75 becomes "75%".
            reportInfo.setRatio(ratio + "%");
            reportInfo.setContentId(imNativeAd.getContentId());
            reportInfo.setRequestId(imNativeAd.getRequestId());
            MediaReporter.reportExposure(reportInfo);
        }
    }
}
