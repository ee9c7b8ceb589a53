/*
 * Builds and runs a waterfall-flow ad card. It inflates its layout and wires an inline video
 * player, then loads an ad for the card's slot and position. When ad data arrives it fills the app
 * info, action and download views, or hides the whole card if the request fails. Playback follows
 * three signals: scroll changes of the video view's tree, the video view's own visibility, and
 * visibility callbacks from a hosting DetailPageActivity. `adCardData.offset` is the shared resume
 * position: the pause paths write to it, and `onLoaded` seeks to it.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.video.NativeVideoViewV2;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.CommerceAdUtil;
import unnamed.AdUtils;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.StringHelper;
import unnamed.VideoPlayManager;

/**
 * 瀑布流广告卡片
 */
@CardType(type = WaterfallFlowAdExCard.CARD_NAME)
public class WaterfallFlowAdExCard extends BaseAdCard<AdCardData> {
    /**
     * Log tag used throughout this class and returned by `getLogTag`.
     */
    public static final String TAG5 = "WaterfallFlowAdExCard";


    private SixElementsTextView versionText;

    private SixElementsTextView introductionText;

    private SixElementsTextView privacyText;

    private SixElementsTextView permissionText;

    private TextView adsText;

    private TextView appNameText;

    private SixElementsTextView operatorText;

    private TextView versionSideText;

    private TextView introductionSideText;

    private TextView privacySideText;

    private ImageView bgCardImage;

    private ImageView cardImage;

    private NativeVideoViewV2 videoView;

    private HwButton bottomButton;

    private ImNativeAdButtonV2 downloadButton;

    private ImageView moreImage;


    /**
     * Root ad view passed to preprocessing, download binding and click binding.
     * `onDownloadChanged` clears its feedback view.
     */
    private ImNativeView nativeView;

    /**
     * Set in `onAdDataReady`, to an empty string when the ad has no app info. It is then passed to
     * `bindDownloadButton` and `bindClickListeners`.
     */
    private String appPackageName;

    /**
     * Held so that `addScrollListener` can unregister the previous listener before adding a new
     * one.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private TextView contentText;

    /**
     * Assigned in `bindNativeAd`. The video callbacks and the host visibility callback read and
     * write its `offset`, which holds the playback position.
     */
    private AdCardData adCardData;

    private FrameLayout rootView;


    /**
     * Created once in `createCardView`. It is this card's handle for registering with and removing
     * from `VideoPlayManager`.
     */
    private VideoPlayManager.VideoPlayListener videoListener;

    /**
     * Mirrors whether the video view last reported `View.VISIBLE`. It gates pausing on host hide
     * and feeds the scroll-driven pause check.
     */
    private boolean isVisibleToUser;

    /**
     * Becomes true in `onLoaded` and is never reset here. Resuming on host show and the scroll
     * pause check both depend on it.
     */
    private boolean videoLoaded;

    /**
     * Set when playback reaches completion. The next `onLoaded` then seeks to 0 instead of the
     * stale position.
     */
    private boolean videoCompleted;

    /**
     * True when the creative type is listed in CommerceAdUtil.getAdTypes(); updated on every ad
     * data ready.
     */
    private boolean hasVideoCreative;

    private LinearLayout showElementsLayout;

    private LinearLayout hideElementsLayout;

    /**
     * Stays -1 until `onAdDataReady` copies the ad's interact type, before binding click
     * listeners.
     */
    private int interactType = -1;

    private LinearLayout endSpaceLayout;

    /**
     * Type key registered through `CardType`.
     */
    public static final String CARD_NAME = "WaterfallFlowAdExCard";

    /**
     * Registers a visibility callback on the host activity; it is called from `createCardView`. If
     * the activity reference is gone or is not a `DetailPageActivity`, the method only logs and no
     * host visibility handling exists for this card.
     */
    private void addVideoVisibleChangeListener() {
        if (!(activityRef.get() instanceof DetailPageActivity)) {
            Logger.log(TAG5, "addVideoVisibleChangeListener activity is not expected");
            return;
        }
        ((DetailPageActivity) activityRef.get()).addCallback(new DetailPageActivity.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean isVisible) {
                if (!hasVideoCreative) {
                    return;
                }
                Logger.log(TAG5, "DetailPageActivity.setOnVideoVisibleChange " + isVisible);
                // On show, playback resumes only after a video has loaded. It resumes the first
                // listener `VideoPlayManager` reports, which need not be this card's, and only
                // while the manager is active.
                if (isVisible) {
                    if (!videoLoaded) {
                        return;
                    }
                    VideoPlayManager.VideoPlayListener videoListener = VideoPlayManager.getFirstPlayListener();
                    if (videoListener != null && VideoPlayManager.isActive()) {
                        VideoPlayManager.startPlaying(videoListener);
                    }
                }
                // This runs only when the host is hidden. If the video is still playing while the card
                // is visible, it is paused and the position is stored so that onLoaded can seek
                // back to it.
                if (!isVisible && isVisibleToUser && videoView.getVisibility() == View.VISIBLE
                    && videoView.isPlaying()) {
                    videoView.pause();
                    adCardData.offset = videoView.getCurrentTime();
                    Logger.log(TAG5, "adCardData.currentPosition " + adCardData.offset);
                }
            }
        });
    }

    /**
     * Runs on every scroll. It measures the video view's on-screen rectangle and asks
     * `CommerceAdUtil` whether playback should pause. If so, it unregisters this card's listener
     * and skips the normal visibility handling.
     */
    private void updateVideoVisibility() {
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);
        if (CommerceAdUtil.isPauseNeeded(rect, isVisibleToUser, videoLoaded, videoListener, layoutMode)) {
            VideoPlayManager.removePlayListener(videoListener);
            return;
        }
        CommerceAdUtil.handleVisibilityChange(videoView, videoListener, adCardData, TAG5);
    }

    /**
     * Callback set on the video view in `createCardView`. Any visibility other than `VISIBLE`
     * counts as not visible.
     */
    private void onVideoVisibleChange(int visibility) {
        isVisibleToUser = visibility == View.VISIBLE;
    }

    /**
     * Opens the app info page on its description section for the current ad. The privacy and
     * permission handlers below do the same with their own click types.
     */
    private void onDescriptionClick(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, View ignoredView) {
        AdUtils.openAppInfoPage(layoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_DESCRIPTION, this.nativeAd);
        LogHub.appLog.i(TAG5, "OnClick Description Button.");
    }

    private void onPrivacyClick(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, View ignoredView) {
        AdUtils.openAppInfoPage(layoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PRIVACY, this.nativeAd);
        LogHub.appLog.i(TAG5, "OnClick Privacy Button.");
    }

    private void onPermissionClick(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, View ignoredView) {
        AdUtils.openAppInfoPage(layoutContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PERMISSION, this.nativeAd);
        LogHub.appLog.i(TAG5, "OnClick Permission Button.");
    }

    @Override
    protected View createCardView(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext, ViewGroup root) {
        // Inflates without attaching to `root`; the caller places the returned view. All view
        // fields are looked up here, so the other methods assume this has already run.
        View inflate = LayoutInflater.from(root.getContext())
                .inflate(com.huawei.detailpage.R.layout.layout_waterfallflow_ad_card, root, false);

        nativeView = inflate.findViewById(com.huawei.detailpage.R.id.native_rootView);
        bgCardImage = inflate.findViewById(com.huawei.detailpage.R.id.iv_bg_card_image);
        cardImage = inflate.findViewById(com.huawei.detailpage.R.id.iv_card_image);
        videoView = inflate.findViewById(com.huawei.detailpage.R.id.waterfall_flow_card_video);
        // Reads the video view's current button style and replaces it with the narrowed variant
        // from `CommerceAdUtil`.
        com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle buttonStyle = videoView.getButtonStyle();
        videoView.buttonMargin(12);
        videoView.buttonStyle(CommerceAdUtil.applyNarrowButtonStyle(layoutContext.getContext(), buttonStyle));
        videoView.setVisibleListener(this::onVideoVisibleChange);
        // Playback callbacks bound to the video view. They read `videoLoaded` and update
        // `videoLoaded`, `videoCompleted` and `adCardData.offset`.
        videoListener = new VideoPlayManager.VideoPlayListener() {
            @Override
            public void onPlay() {
                CommerceAdUtil.playVideo(videoView, videoLoaded);
            }

            /**
             * 暂停正在播放的视频
             */
            @Override
            public void onStop() {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onComplete(int currentTime) {
                videoCompleted = true;
            }

            @Override
            public void onLoaded() {
                // For example, if the last run completed, the offset is cleared and the video
                // seeks to 0. After a pause at 5000, it seeks back to 5000.
                videoLoaded = true;
                if (videoCompleted) {
                    adCardData.offset = 0;
                    videoCompleted = false;
                }
                try {
                    videoView.seekTo(adCardData.offset);
                    Logger.log(TAG5, "mNativeVideoViewV2.seekTo " + adCardData.offset + " imNativeVideoViewV2 " + videoView.hashCode());
                    // `notifyAll` must hold the view's monitor, hence the synchronized block. It
                    // wakes any thread waiting on the video view. Any exception from seeking or
                    // notifying is only logged.
                    synchronized (videoView) {
                        videoView.notifyAll();
                    }

                } catch (Exception e) {
                    Logger.log(TAG5, "imNativeVideoViewV2 no need to notify " + e);
                }
            }

            /**
             * 暂停时记录播放位置
             */
            @Override
            public void pause(int currentTime) {
                // Stores the reported position so a later load, or a return from the host being
                // hidden, can resume from it.
                adCardData.offset = currentTime;
            }
        };
        // Needs `videoListener` already built, so it must stay after the assignment above.
        CommerceAdUtil.bindVideoListener(videoView, videoListener, downloadCallback);
        addVideoVisibleChangeListener();
        bottomButton = inflate.findViewById(com.huawei.detailpage.R.id.bottomButton);
        appNameText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_name);
        downloadButton = inflate.findViewById(com.huawei.detailpage.R.id.imDownloadButton);
        rootView = inflate.findViewById(com.huawei.detailpage.R.id.root_view);
        adsText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_ads);
        operatorText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_operator);
        versionText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_version);
        introductionText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_introduction);
        privacyText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_privacy);
        permissionText = inflate.findViewById(com.huawei.detailpage.R.id.tv_app_permission);
        moreImage = inflate.findViewById(com.huawei.detailpage.R.id.ad_card_more);

        versionSideText = inflate.findViewById(com.huawei.detailpage.R.id.tv_version_side);
        introductionSideText = inflate.findViewById(com.huawei.detailpage.R.id.tv_introduction_side);
        privacySideText = inflate.findViewById(com.huawei.detailpage.R.id.tv_privacy_side);

        endSpaceLayout = inflate.findViewById(com.huawei.detailpage.R.id.layout_end_space);
        showElementsLayout = inflate.findViewById(com.huawei.detailpage.R.id.show_six_elements);
        hideElementsLayout = inflate.findViewById(com.huawei.detailpage.R.id.no_show_six_elements);
        contentText = inflate.findViewById(com.huawei.detailpage.R.id.tv_content);

        adjustMarginByEllipsis(layoutContext.getContext(), versionText, endSpaceLayout);
        initButtonStyle(layoutContext.getContext());
        return inflate;
    }

    /**
     * Each call replaces the previous listener with one that runs updateVideoVisibility on every
     * scroll of the video view's tree.
     */
    public void addScrollListener() {
        // Removing the old listener first keeps repeated `onAdDataReady` calls from stacking
        // several scroll listeners on the same tree.
        if (scrollListener != null) {
            videoView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener =
                this::updateVideoVisibility;
        videoView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected String getLogTag() {
        return TAG5;
    }

    @Override
    protected void bindNativeAd(AdCardData cardData, Context context) {
        // Stored first, because the video callbacks use this object's `offset`.
        this.adCardData = cardData;
        adsText.setText(com.huawei.detailpage.R.string.ads);

        introductionText.setElementsContent(context, context.getResources().getString(com.huawei.detailpage.R.string.elements_introduction));
        privacyText.setElementsContent(context, context.getResources().getString(com.huawei.detailpage.R.string.elements_privacy));
        permissionText.setElementsContent(context, context.getResources().getString(com.huawei.detailpage.R.string.elements_permission));
        int adPosition = cardData.index;
        // `index` must be below `totalCount`. For example, index 3 with `totalCount` 3 gives 3 >
        // 2, so the method logs and returns without requesting an ad. With `totalCount` 0, every
        // non-negative index is rejected.
        if (adPosition > cardData.totalCount - 1) {
            LogHub.appLog.e(TAG5, "adCardData.adPosition: " + cardData.index + " adCardData.totalCount: " + cardData.totalCount);
            return;
        }
        loadAdsFromTask(context, cardData, cardData.slotId, adPosition);
    }

    @Override
    protected void bindCardData(AdCardData cardData) {
    }

    @Override
    protected void onDownloadChanged() {
        Logger.log(TAG5, "clearImView");
        if (nativeView == null) {
            return;
        }
        // Clears the feedback view on the native root when the download state changes; it does
        // nothing before the view exists.
        nativeView.clearPPSFeedbackView();
    }

    @Override
    protected void onDownloadSuccess(Context context) {
        super.onDownloadSuccess(context);
        // Re-runs the element layout adaptation after a successful download.
        postLayoutAdapt(context, null, showElementsLayout, hideElementsLayout);
    }

    @Override
    protected String getReportSource() {
        return null;
    }

    @Override
    protected void onAdRequestFailed(AdCardData cardData) {
        super.onAdRequestFailed(cardData);
        // Hides the whole card and marks its data invisible. `onAdDataReady` reverses both.
        rootView.setVisibility(View.GONE);
        cardData.setVisible(false);
    }

    @Override
    protected void onAdDataReady(Context context, AdCardData cardData) {
        super.onAdDataReady(context, cardData);
        rootView.setVisibility(View.VISIBLE);
        cardData.setVisible(true);
        // The root is made visible before this check. If the ad is missing or fails
        // `showAdIfValid`, the method only logs and leaves the views unbound.
        if (this.nativeAd != null && showAdIfValid(this.nativeAd)) {
            // Prefers the slogan and falls back to the label when the slogan is null or empty.
            if (TextUtils.isEmpty(nativeAd.getSlogan())) {
                contentText.setText(formatAdText(nativeAd.getLabel()));
            } else {
                contentText.setText(formatAdText(nativeAd.getSlogan()));
            }
            setupPreProcess(context, nativeView);

            interactType = nativeAd.getInteractType();
            // Without app info, the package name stays empty, `setPackageName` is skipped and the
            // operator text is left unchanged.
            if (this.nativeAd.getAppInfo() == null) {
                LogHub.appLog.e(TAG5, "nativeAd.getAppInfo()==null");
                appPackageName = "";
            } else {
                appPackageName = this.nativeAd.getAppInfo().getPackageName();
                setPackageName(appPackageName);
                String ownerName = this.nativeAd.getAppInfo().getDeveloperName();
                operatorText.setElementsContent(context, ownerName);
            }
            // Defaults to 0 when the wrapped native ad is absent.
            int interActionType = 0;
            if (this.nativeAd.getNativeAd() != null) {
                interActionType = this.nativeAd.getNativeAd().getInterActionType();
            }
            Logger.log(TAG5, "AdCard pps interactionType: " + interActionType);

            bindActionText(nativeAd.getAppInfo(), interActionType, contentText);

            // Uses the ad's version name, falling back to `AdUtils.getVersionName(context)` when
            // app info or its version name is missing.
            if (nativeAd.getAppInfo() == null
                    || TextUtils.isEmpty(nativeAd.getAppInfo().getVersionName())) {
                versionText.setElementsContent(context, AdUtils.getVersionName(context));
            } else {
                versionText.setElementsContent(context, nativeAd.getAppInfo().getVersionName());
            }

            adjustTextSizes(versionText, introductionText, permissionText, privacyText, versionSideText, introductionSideText, privacySideText);
            bindDownloadButton(context, downloadButton, bottomButton, nativeView, appPackageName);
            // The app name view is passed in the first argument slot when the app has a name, and
            // in the second slot otherwise.
            if (nativeAd.getAppInfo() == null || TextUtils.isEmpty(nativeAd.getAppInfo().getAppName())) {
                bindTexts(null, appNameText, null);
            } else {
                bindTexts(appNameText, null, null);
            }

            String creativeType = nativeAd.getCreativeType();
            // A blank or unlisted creative type sets hasVideoCreative false, so host visibility
            // callbacks do nothing.
            hasVideoCreative = !StringHelper.isBlank(creativeType)
                    && CommerceAdUtil.getAdTypes().contains(creativeType);
            // Loads the cover into the video and image views, then registers the scroll listener
            // so visibility checks start.
            loadVideoCover(activityRef.get(), videoView, nativeView, bgCardImage, cardImage, nativeAd);
            addScrollListener();
            // Needs interactType and appPackageName, so it must stay after both are set.
            bindClickListeners(context, bottomButton, interactType, appPackageName, moreImage, downloadButton, nativeView);

            // Adapts the shown and hidden element layouts last, after every text on the card has
            // been set.
            postLayoutAdapt(context, null, showElementsLayout, hideElementsLayout);
        } else {
            LogHub.appLog.e(TAG5, "get nativeAd fail");
        }
    }

    @Override
    protected void onAdDataBound() {
    }

    @Override
    protected void onBindListeners(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext) {
        // Each element click is wrapped in `ClickThrottler`, and the handler opens the app info
        // page for the matching section using the layout context's `Context`.
        introductionText.setOnClickListener(new ClickThrottler(v -> onDescriptionClick(layoutContext, v)));
        privacyText.setOnClickListener(new ClickThrottler(v -> onPrivacyClick(layoutContext, v)));
        permissionText.setOnClickListener(new ClickThrottler(v -> onPermissionClick(layoutContext, v)));
    }
}
