/*
 * Shows a native ad card with either an image or a video creative, plus app compliance rows
 * (developer, version, introduction, privacy, permission), and keeps video playback in step with
 * scrolling and page visibility. createCardView inflates the layout, builds the VideoPlayListener
 * and registers a page-visibility callback with the host activity. bindNativeAd stores the data
 * and requests the ad with loadAdsFromTask; onAdDataReady and onAdRequestFailed handle the result.
 * onAdDataReady resets the video flags, fills the texts and takes the image or video path by
 * creative type; the video path adds a scroll listener that pauses or resumes playback. The
 * callbacks share the flags videoLoaded, videoListening, windowVisible and videoCompleted, and
 * adCardData.offset carries the resume position between a pause and the next load.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.video.NativeVideoViewV2;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.AdUtils;
import unnamed.ImAppInfo;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.CommerceAdUtil;
import unnamed.ImageData;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.StringHelper;
import unnamed.VideoPlayManager;
import unnamed.VideoPlayManager.VideoPlayListener;

/**
 * Card bound to AdCardData whose fields hold the views found in createCardView and the video state
 * of the current bind.
 */
@CardType(type = AdExCard.AD_EX_CARD_TYPE_ERROR)
public class AdExCard extends BaseAdCard<AdCardData> {
    /**
     * AdCard 卡片type
     */
    private static final String CARD_TYPE = "3";
    private static final String TAG2 = "AdExCard";
    public static final String AD_EX_CARD_TYPE_ERROR = "com.huawei.magazine.phone.adcard.error";
    /**
     * Passed to videoView.buttonMargin when the card view is created.
     */
    public static final int BUTTON_MARGIN = 12;
    private ImageView adImage;
    private ImageView bgImage;
    private TextView adLabel;
    private TextView appNameText;
    private ImageView moreIcon;
    private SixElementsTextView operatorText;
    private SixElementsTextView versionText;
    private SixElementsTextView introductionText;
    private SixElementsTextView privacyText;
    private SixElementsTextView permissionText;
    private TextView versionRightText;
    private TextView introduceRightText;
    private TextView privacyRightText;
    private TextView titleText;
    /**
     * Set by the onComplete callback and consumed by onLoaded, which then restarts from offset 0
     * and clears the flag.
     */
    private boolean videoCompleted;
    private LinearLayout sixElementsLayout;
    private LinearLayout noSixElementsLayout;
    private LinearLayout appNameLayout;
    private CardView cardBackground;
    private ImNativeAdButtonV2 imDownloadButton;
    private HwButton adButton;
    private String appPackageName;
    /**
     * Comes from nativeAd.getInteractType and is passed to bindClickListeners; the separate local
     * interActionType in onAdDataReady is a different value.
     */
    private int interactType;
    /**
     * True once the video reports it has loaded; reset on each onAdDataReady and checked before
     * resuming on page show and by playVideo and isPauseNeeded.
     */
    private boolean videoLoaded;
    private boolean videoListening;
    /**
     * Set in bindNativeAd; its offset is written by the pause callback and the page-hidden handler
     * and read back by onLoaded to seek.
     */
    private AdCardData adCardData;
    /**
     * Updated by the video view's visibility listener; only VISIBLE counts as visible.
     */
    private boolean windowVisible;

    /**
     * Kept so addScrollListener can unregister the previous listener before adding a new one.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private NativeVideoViewV2 videoView;
    VideoPlayListener videoCallback;

    private boolean videoPending = false;

    /**
     * Registers with the host only when it is a DetailPageActivity; under any other activity, page
     * visibility has no effect on this card's playback.
     */
    private void addVideoVisibleChangeListener() {
        if (!(activityRef.get() instanceof DetailPageActivity)) {
            Logger.debug(TAG2, "addVideoVisibleChangeListener activity is not expected");
            return;
        }
        ((DetailPageActivity) activityRef.get()).addCallback(new DetailPageActivity.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean visible) {
                // videoListening is true only after onAdDataReady bound a video creative, so image
                // ads ignore page visibility changes.
                if (!videoListening) {
                    return;
                }

                Logger.debug(TAG2, "DetailPageActivity.setOnVideoVisibleChange " + visible);
                // On page show, resumes whichever listener VideoPlayManager currently holds, which
                // need not be this card's, and only after this card's video has loaded.
                if (visible) {
                    if (!videoLoaded) {
                        return;
                    }

                    VideoPlayListener currentVideoCallback = VideoPlayManager.getCurrentListener();
                    if (currentVideoCallback != null) {
                        VideoPlayManager.startPlaying(currentVideoCallback);
                    }
                } else {
                    // On page hide, pauses only when the card window and the video view are both
                    // visible, saving the current time so onLoaded can seek back to it.
                    if (windowVisible && videoView.getVisibility() == View.VISIBLE) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            adCardData.offset = videoView.getCurrentTime();
                            Logger.debug(TAG2, "adCardData.currentPosition " + adCardData.offset);
                        }
                    }
                }
            }
        });
    }

    // 滑动时根据可见区域决定移除播放监听或更新播放状态
    private void checkVideoVisibility() {
        Rect rect = new Rect();
        // Fills rect with the on-screen part of the video view, which isPauseNeeded weighs
        // together with the flags and layoutMode.
        videoView.getGlobalVisibleRect(rect);
        if (CommerceAdUtil.isPauseNeeded(rect, windowVisible, videoLoaded, videoCallback, layoutMode)) {
            // When a pause is needed, the listener is removed from VideoPlayManager and
            // handleVisibilityChange is skipped for this scroll.
            VideoPlayManager.removePlayListener(videoCallback);
            return;
        }
        CommerceAdUtil.handleVisibilityChange(videoView, videoCallback, adCardData, TAG2);
    }

    // 判断卡片当前可见性
    private void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE and GONE both count as not visible.
        windowVisible = visibility == View.VISIBLE;
        LogHub.logger.d(TAG2, "AdExCard onWindowVisibilityChanged: isVisible" + windowVisible);
    }


    /**
     * Ex 标签点击描述处理
     */
    private void onDescriptionClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, View view) {
        // Opens the app info page for the inherited nativeAd; the three click handlers differ only
        // in the ClickType passed.
        AdUtils.openAppInfoPage(flContext.getContext(), IAppInfoCallBack.ClickType.CLICK_DESCRIPTION, nativeAd);
        LogHub.logger.i(TAG2, "OnClick Description Button.");
    }


    /**
     * Ex 标签点击隐私处理
     */
    private void onPrivacyClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, View view) {
        AdUtils.openAppInfoPage(flContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PRIVACY, nativeAd);
        LogHub.logger.i(TAG2, "OnClick Privacy Button.");
    }

    /**
     * Ex 标签点击权限处理
     */
    private void onPermissionClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, View view) {
        AdUtils.openAppInfoPage(flContext.getContext(), IAppInfoCallBack.ClickType.CLICK_PERMISSION, nativeAd);
        LogHub.logger.i(TAG2, "OnClick Permission Button.");
    }

    @Override
    protected View createCardView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, ViewGroup parent) {
        // Inflated with attachToRoot false, so the returned view is not yet added to parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magazine_ad_card, parent, false);
        videoView = view.findViewById(R.id.ad_card_video);
        videoView.buttonMargin(BUTTON_MARGIN);
        com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle wideStyle = videoView.getButtonStyle();
        // The wide button style is derived from the view's current style, so it must be read
        // before being replaced.
        videoView.buttonStyle(CommerceAdUtil.applyWideButtonStyle(flContext.getContext(), wideStyle));
        videoView.setVisibleListener(this::onWindowVisibilityChanged);
        // onPlay delegates to playVideo with the current loaded flag; onStop pauses only when
        // playback is running.
        videoCallback = new VideoPlayListener() {
            @Override
            public void onPlay() {
                CommerceAdUtil.playVideo(videoView, videoLoaded);
            }

            @Override
            public void onStop() {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            // 播放完毕，记录状态
            @Override
            public void onComplete(int offset) {
                videoCompleted = true;
            }

            @Override
            public void onLoaded() {
                videoLoaded = true;

                // After a finished playback the saved offset points at the end, so it is reset to
                // 0 and the video starts over instead of seeking to its end.
                if (videoCompleted) {
                    Logger.debug(TAG2, "video is completed");
                    adCardData.offset = 0;
                    videoCompleted = false;
                }

                try {
                    videoView.seekTo(adCardData.offset);
                    Logger.debug(TAG2, "onLoaded, imNativeVideoViewV2.seekTo " + adCardData.offset + " imNativeVideoViewV2 " + videoView.hashCode());
                    // notifyAll wakes any thread waiting on the video view's monitor; it must run
                    // while holding that monitor, otherwise it throws
                    // IllegalMonitorStateException, which the catch below would log.
                    synchronized (videoView) {
                        videoView.notifyAll();
                    }
                } catch (Exception e) {
                    Logger.debug(TAG2, "imNativeVideoViewV2 no need to notify " + e);
                }
            }

            @Override
            public void pause(int offset) {
                // Saves the pause position so the next onLoaded seeks there.
                adCardData.offset = offset;
            }
        };

        // Hands both the video callback and the inherited downloadCallback to the video view.
        CommerceAdUtil.bindVideoListener(videoView, videoCallback, downloadCallback);
        // Each createCardView call registers one more visibility callback with the activity.
        addVideoVisibleChangeListener();

        adImage = view.findViewById(R.id.ad_card_image);
        bgImage = view.findViewById(R.id.iv_bg_card_image);
        adLabel = view.findViewById(R.id.tv_app_ads);
        appNameText = view.findViewById(R.id.tv_app_name);
        adButton = view.findViewById(R.id.ad_card_button);
        moreIcon = view.findViewById(R.id.ad_card_more);

        // imNativeView is an inherited field; later steps hide, show and bind through it.
        imNativeView = view.findViewById(R.id.rootView);
        cardBackground = view.findViewById(R.id.cardview_bg);
        imDownloadButton = view.findViewById(R.id.ad_card_imDownloadButton);

        operatorText = view.findViewById(R.id.tv_app_operator);
        versionText = view.findViewById(R.id.tv_app_version);
        introductionText = view.findViewById(R.id.tv_app_introduction);
        privacyText = view.findViewById(R.id.tv_app_privacy);
        permissionText = view.findViewById(R.id.tv_app_permission);
        versionRightText = view.findViewById(R.id.tv_version_right_side);
        introduceRightText = view.findViewById(R.id.tv_introduce_right_side);
        privacyRightText = view.findViewById(R.id.tv_privacy_right_side);
        sixElementsLayout = view.findViewById(R.id.ll_six_elements);
        noSixElementsLayout = view.findViewById(R.id.ll_no_six_elements);
        appNameLayout = view.findViewById(R.id.ll_app_name);
        titleText = view.findViewById(R.id.tv_title);

        initButtonStyle(flContext.getContext());

        return view;
    }

    /**
     * Each call replaces this card's scroll listener on the video view's current ViewTreeObserver;
     * onAdDataReady calls this for video creatives.
     */
    public void addScrollListener() {
        // 添加滑动监听
        ViewTreeObserver observer = videoView.getViewTreeObserver();
        // Without removing the old listener, every video bind on a reused card would stack another
        // checkVideoVisibility call per scroll.
        if (scrollListener != null) {
            observer.removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = this::checkVideoVisibility;
        observer.addOnScrollChangedListener(scrollListener);
    }

    /**
     * All binding happens in bindNativeAd and onAdDataReady.
     */
    @Override
    protected void bindCardData(AdCardData data) {
        // ignore
    }

    @Override
    protected void bindNativeAd(AdCardData data, Context context) {
        adCardData = data;
        adLabel.setText(R.string.ads);
        introductionText.setElementsContent(context, context.getResources().getString(R.string.elements_introduction));
        privacyText.setElementsContent(context, context.getResources().getString(R.string.elements_privacy));
        permissionText.setElementsContent(context, context.getResources().getString(R.string.elements_permission));
        // index is checked against totalCount as zero-based: with totalCount 3, indexes 0 to 2
        // load and index 3 logs and returns without requesting an ad; totalCount 0 rejects every
        // index from 0 up.
        int adPosition = adCardData.index;
        if (adPosition > adCardData.totalCount - 1) {
            LogHub.logger.e(TAG2, "adExCardData.adPosition: " + adCardData.index + " adExCardData.totalCount: " + adCardData.totalCount);
            return;
        }
        loadAdsFromTask(context, data, adCardData.slotId, adPosition);
    }

    @Override
    protected void onDownloadSuccess(Context context) {
        super.onDownloadSuccess(context);
        // Re-runs the layout adaptation of the name and element rows after the base success
        // handling.
        postLayoutAdapt(context, appNameLayout, sixElementsLayout, noSixElementsLayout);
    }

    @Override
    protected void onDownloadChanged() {
        Logger.debug(TAG2, "clearImView");
        // Nothing to clear before createCardView has found the root view.
        if (imNativeView == null) {
            return;
        }
        imNativeView.clearPPSFeedbackView();
    }

    @Override
    protected String getReportSource() {
        return CARD_TYPE;
    }

    @Override
    protected String getLogTag() {
        return TAG2;
    }

    @Override
    protected void onAdRequestFailed(AdCardData data) {
        super.onAdRequestFailed(data);
        // Hides the card and marks the data invisible; onAdDataReady sets both back to visible.
        imNativeView.setVisibility(View.GONE);
        data.setVisible(false);
    }

    @Override
    protected void onAdDataReady(Context context, AdCardData data) {
        super.onAdDataReady(context, data);
        // A reused card drops the video state of an earlier bind.
        videoListening = false;
        videoLoaded = false;
        // Makes the card visible again after an earlier failure hid it.
        imNativeView.setVisibility(View.VISIBLE);
        data.setVisible(true);

        // When the ad is missing or showAdIfValid rejects it, binding stops with the card left
        // visible.
        if (nativeAd == null || !showAdIfValid(nativeAd)) {
            LogHub.logger.e(TAG2, "get nativeAd fail");
            return;
        }
        String slogan;
        // The slogan is preferred and the label is the fallback when the slogan is empty.
        if (TextUtils.isEmpty(nativeAd.getSlogan())) {
            slogan = nativeAd.getLabel();
            titleText.setText(formatAdText(slogan));
        } else {
            slogan = nativeAd.getSlogan();
            titleText.setText(formatAdText(slogan));
        }

        // The activity is needed below to load the image or set up the video.
        if (activityRef.get() == null) {
            LogHub.logger.e(TAG2, "get nativeAd fail, activity is null");
            return;
        }
        ImAppInfo appInfo = nativeAd.getAppInfo();
        String creativeType = nativeAd.getCreativeType();
        String appName = "";
        if (appInfo != null) {
            appName = appInfo.getAppName();
        }
        // Stays 0 when there is no inner native ad; this value goes to bindActionText.
        int interActionType = 0;
        if (nativeAd.getNativeAd() != null) {
            interActionType = nativeAd.getNativeAd().getInterActionType();
        }
        Logger.debug(TAG2, "AdExCard pps interactionType: " + interActionType);
        setupPreProcess(context, imNativeView);
        interactType = nativeAd.getInteractType();
        // Without appInfo, appPackageName is "", and setPackageName and the developer name are
        // skipped. The version then comes from AdUtils.getVersionName(context).
        if (appInfo == null) {
            LogHub.logger.e(TAG2, "nativeAd.getAppInfo()==null");
            appPackageName = "";
        } else {
            appPackageName = appInfo.getPackageName();
            setPackageName(appPackageName);
            operatorText.setElementsContent(context, appInfo.getDeveloperName());
        }

        bindActionText(appInfo, interActionType, titleText);

        // The version falls back to AdUtils.getVersionName(context) when appInfo is missing or has
        // no version name.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getVersionName())) {
            versionText.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            versionText.setElementsContent(context, appInfo.getVersionName());
        }

        adjustTextSizes(versionText, introductionText, permissionText, privacyText, versionRightText, introduceRightText, privacyRightText);

        bindDownloadButton(context, imDownloadButton, adButton, imNativeView, appPackageName);

        // An empty app name makes appNameText go in the second argument of bindTexts instead of
        // the first.
        if (TextUtils.isEmpty(appName)) {
            bindTexts(null, appNameText, null);
        } else {
            bindTexts(appNameText, null, null);
        }

        // A blank creative type or one not in CommerceAdUtil.getAdTypes takes the image path; only
        // listed types take the video path.
        if (StringHelper.isBlank(creativeType) || !CommerceAdUtil.getAdTypes().contains(creativeType)) {
            List<ImageData> imageInfo = nativeAd.getImageInfos();
            // Uses the first image's URL, or an empty string when there are no images.
            if (imageInfo != null && imageInfo.size() > 0) {
                loadAdImage(activityRef.get(), imageInfo.get(0).getUrl(), adImage, imNativeView, bgImage);
            } else {
                loadAdImage(activityRef.get(), "", adImage, imNativeView, bgImage);
            }
        } else {
            // Set before initVideoView so page-visibility callbacks apply from here on.
            videoListening = true;
            initVideoView(activityRef.get(), videoView, imNativeView);
            addScrollListener();
        }


        bindClickListeners(context, adButton, interactType, appPackageName, moreIcon, imDownloadButton, imNativeView);
        // Layout adaptation runs last, after all texts and buttons are bound.
        postLayoutAdapt(context, appNameLayout, sixElementsLayout, noSixElementsLayout);
    }

    @Override
    protected void onAdDataBound() {

    }

    @Override
    protected void onBindListeners(com.huawei.flexiblelayout.FlexibleLayoutContext flContext) {
        // Each compliance row opens its app info page through a ClickThrottler wrapper.
        introductionText.setOnClickListener(new ClickThrottler(v -> this.onDescriptionClick(flContext, v)));
        privacyText.setOnClickListener((new ClickThrottler(v -> this.onPrivacyClick(flContext, v))));
        permissionText.setOnClickListener((new ClickThrottler(v -> this.onPermissionClick(flContext, v))));
    }

}
