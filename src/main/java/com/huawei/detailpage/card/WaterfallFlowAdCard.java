/*
 * Renders one native ad as a card in a waterfall feed, with app details, a download or action
 * button and an optional video. createCardView inflates the layout, looks up the views and creates
 * the single video callback. Data then arrives by one of two paths: bindCardData, which reads
 * AdCardData, or onAdDataBound, which reads nativeAd. The video flags and adCardData.offset are
 * shared by the activity visibility callback, the scroll listener and the VideoPlayManager
 * callback, and the offset lets playback resume where it stopped.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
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

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.AdCreative;
import com.huawei.detailpage.data.AdInfo;
import com.huawei.detailpage.video.NativeVideoViewV2;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ButtonStyle;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.Logger;
import unnamed.StringHelper;
import unnamed.AdUtils;
import unnamed.CommerceAdUtil;
import unnamed.LogHub;
import unnamed.ImAppInfo;
import unnamed.VideoPlayManager;
import unnamed.CardType;

@CardType(type = "WaterfallFlowAdCard")
public class WaterfallFlowAdCard extends BaseAdCard<AdCardData> {
    public static final float ASPECT_RATIO_16_9_ALT = 16 / 9f;
    public static final float ASPECT_RATIO_16_9 = 16 / 9.0f;
    public static final float ASPECT_RATIO_9_16 = 9 / 16.0f;
    public static final String CARD_TAG = "WaterfallFlowAdCard";
    public static final String CARD_LOG_TAG = "WaterfallFlowAdCard";

    private View rootView;
    private ImageView bgImageView;
    private ImageView cardImageView;
    private NativeVideoViewV2 videoView;
    private ImNativeView nativeView;
    private String appPackageName;
    private TextView appNameView;
    private SixElementsTextView developerView;
    private SixElementsTextView versionView;
    private SixElementsTextView introductionView;
    private SixElementsTextView privacyView;
    private SixElementsTextView permissionView;
    private TextView versionSideView;
    private TextView introductionSideView;
    private TextView privacySideView;
    private ImNativeAdButtonV2 downloadButton;
    private TextView adsLabel;
    private ImageView moreButton;
    private LinearLayout showSixElementsLayout;
    private LinearLayout noShowSixElementsLayout;

    /**
     * Set to true only when the creative type is in CommerceAdUtil.getAdTypes(); on the AdCardData
     * path a video object must also be present. Both bind paths clear it first, so the visibility
     * callback ignores cards whose current ad has no video.
     */
    private boolean hasVideo;
    /**
     * Becomes true only in onLoaded and is cleared by each bind, so a resume never targets a video
     * that has not loaded for the current ad.
     */
    private boolean videoLoaded;
    /**
     * Mirrors the video view's visibility through onVideoVisibleChanged and is read when pausing
     * and by handleScroll.
     */
    private boolean videoVisible;
    VideoPlayManager.VideoPlayListener videoCallback;
    /**
     * Kept so addScrollListener can unregister the previous listener before adding a new one;
     * otherwise each rebind would add one more scroll callback.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Marks a finished playback, so the next onLoaded seeks to 0 instead of to the end position
     * stored in the offset.
     */
    private boolean videoCompleted;
    private LinearLayout endSpaceLayout;
    private int interactType;
    private HwButton bottomButton;
    private AdCardData adCardData;
    private TextView contentView;

    /**
     * Registers one callback with the hosting DetailPageActivity. When the host becomes visible
     * and the video has loaded, it restarts VideoPlayManager's first listener, if the manager is
     * active. When the host is hidden, it pauses a visible, playing video and stores its position
     * in adCardData.offset, which onLoaded later seeks to. Any other host activity only gets a log
     * line.
     */
    private void addVideoVisibleListener() {
        Activity activity = activityRef.get();
        if (activity instanceof DetailPageActivity) {
            ((DetailPageActivity) activity).addCallback(new DetailPageActivity.VisibilityListener() {
                @Override
                public void onVisibilityChange(boolean visibility) {
                    // hasVideo is read when the callback fires, not when it is registered, so the
                    // most recent bind decides.
                    if (!hasVideo) {
                        return;
                    }
                    Logger.info(CARD_LOG_TAG, "DetailPageActivity.setOnVideoVisibleChange " + visibility);
                    if (visibility) {
                        if (videoLoaded) {
                            // The listener restarted here is whichever comes first in
                            // VideoPlayManager, not necessarily this card's videoCallback.
                            VideoPlayManager.VideoPlayListener videoPlayListener =
                                    VideoPlayManager.getFirstPlayListener();
                            if (videoPlayListener != null && VideoPlayManager.isActive()) {
                                VideoPlayManager.startPlaying(videoPlayListener);
                            }
                        }
                    } else {
                        if (videoVisible && videoView.getVisibility() == View.VISIBLE) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                // Storing the position here makes a later onLoaded continue from
                                // this point.
                                adCardData.offset = videoView.getCurrentTime();
                                Logger.info(CARD_LOG_TAG, "adCardData.currentPosition " + adCardData.offset);
                            }
                        }
                    }
                }
            });
        } else {
            Logger.info(CARD_LOG_TAG, "addVideoVisibleChangeListener activity is not expected");
        }
    }

    /**
     * Only VISIBLE counts as visible, so INVISIBLE and GONE both clear the flag.
     */
    private void onVideoVisibleChanged(int visibility) {
        boolean isVisible = visibility == View.VISIBLE;
        videoVisible = isVisible;
    }

    /**
     * Runs on every scroll change in the video's view tree. It measures the on-screen rectangle of
     * the video and asks CommerceAdUtil whether to pause. If so, this card's callback leaves
     * VideoPlayManager; otherwise the visibility handling is delegated with adCardData.
     */
    private void handleScroll() {
        Rect r = new Rect();
        videoView.getGlobalVisibleRect(r);

        if (CommerceAdUtil.isPauseNeeded(r, videoVisible, videoLoaded, videoCallback, layoutMode)) {
            VideoPlayManager.removePlayListener(videoCallback);
        } else {
            CommerceAdUtil.handleVisibilityChange(videoView, videoCallback, adCardData, CARD_TAG);
        }
    }

    @Override
    protected View createCardView(FlexibleLayoutContext layoutContext, ViewGroup container) {
        // attachToRoot is false, so the caller adds the returned view to the container.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_waterfallflow_ad_card,
                container, false);
        nativeView = rootView.findViewById(R.id.native_rootView);
        bgImageView = rootView.findViewById(R.id.iv_bg_card_image);
        cardImageView = rootView.findViewById(R.id.iv_card_image);
        videoView = rootView.findViewById(R.id.waterfall_flow_card_video);
        // The video's current button style is read and replaced by a narrow variant, with a margin
        // of 12.
        ButtonStyle buttonStyle = videoView.getButtonStyle();
        videoView.buttonMargin(12);
        videoView.buttonStyle(
                CommerceAdUtil.applyNarrowButtonStyle(layoutContext.getContext(), buttonStyle));
        videoView.setVisibleListener(this::onVideoVisibleChanged);
        // This one object is this card's identity in VideoPlayManager; handleScroll removes it by
        // reference, so it is created once per view, not once per bind.
        videoCallback = new VideoPlayManager.VideoPlayListener() {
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

            @Override
            public void onComplete(int playTime) {
                videoCompleted = true;
            }

            @Override
            public void onLoaded() {
                videoLoaded = true;
                // After a completed play, the offset is reset to 0, so replay starts at the
                // beginning; the flag is cleared so later reloads use stored offsets again.
                if (videoCompleted) {
                    adCardData.offset = 0;
                    videoCompleted = false;
                }
                // Any exception from the seek or the notify is only logged, and videoLoaded stays
                // true.
                try {
                    videoView.seekTo(adCardData.offset);
                    LogHub.INSTANCE.d(CARD_TAG,
                            CARD_TAG + " mNativeVideoViewV2.seekTo " + adCardData.offset + " imNativeVideoViewV2 " + videoView.hashCode());
                    // notifyAll requires the monitor of videoView, so it is called inside a block
                    // synchronized on that view.
                    synchronized (videoView) {
                        videoView.notifyAll();
                    }
                } catch (Exception e) {
                    LogHub.INSTANCE.d(CARD_TAG, CARD_TAG + " imNativeVideoViewV2 no need to notify " + e);
                }
            }

            @Override
            public void pause(int time) {
                // Records the position the player reports when it pauses, for the next onLoaded
                // seek.
                adCardData.offset = time;
            }
        };
        // Called here rather than in a bind method, so each created view registers exactly one
        // activity callback.
        addVideoVisibleListener();
        CommerceAdUtil.bindVideoListener(videoView, videoCallback, downloadCallback);

        bottomButton = rootView.findViewById(R.id.bottomButton);
        appNameView = rootView.findViewById(R.id.tv_app_name);
        downloadButton = rootView.findViewById(R.id.imDownloadButton);
        adsLabel = rootView.findViewById(R.id.tv_app_ads);
        developerView = rootView.findViewById(R.id.tv_app_operator);
        versionView = rootView.findViewById(R.id.tv_app_version);
        introductionView = rootView.findViewById(R.id.tv_app_introduction);
        privacyView = rootView.findViewById(R.id.tv_app_privacy);
        permissionView = rootView.findViewById(R.id.tv_app_permission);
        moreButton = rootView.findViewById(R.id.ad_card_more);
        versionSideView = rootView.findViewById(R.id.tv_version_side);
        introductionSideView = rootView.findViewById(R.id.tv_introduction_side);
        privacySideView = rootView.findViewById(R.id.tv_privacy_side);
        endSpaceLayout = rootView.findViewById(R.id.layout_end_space);
        showSixElementsLayout = rootView.findViewById(R.id.show_six_elements);
        noShowSixElementsLayout = rootView.findViewById(R.id.no_show_six_elements);
        contentView = rootView.findViewById(R.id.tv_content);
        // Called only after all view lookups, because it takes the version view and the end-space
        // layout.
        adjustMarginByEllipsis(layoutContext.getContext(), versionView, endSpaceLayout);
        initButtonStyle(layoutContext.getContext());
        return rootView;
    }

    @Override
    protected void bindNativeAd(AdCardData data, Context context) {
        // Returning here leaves adCardData as it was, so the video callbacks keep using the
        // previous card data.
        if (context == null) {
            Logger.error(CARD_LOG_TAG, "context == null");
            return;
        }
        adsLabel.setText(R.string.ads);
        this.adCardData = data;
        setData(context, data);
    }

    /**
     * Called at the end of both bind paths, after hasVideo and the views have been set for the new
     * ad.
     */
    public void addScrollListener() {
        if (scrollListener != null) {
            videoView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        ViewTreeObserver.OnScrollChangedListener listener = () -> handleScroll();
        scrollListener = listener;
        videoView.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    /**
     * Resets the video flags, then checks in turn the ad info, the material, the activity and
     * context, and the app info. Each failed check logs and returns, leaving the views as an
     * earlier bind set them. With no app info, fastGameShowAd is set and the content shows the
     * press-for-details text. Otherwise it fills the app-detail fields, the name, the button, the
     * video cover, the content text and the listeners.
     */
    @Override
    protected void bindCardData(AdCardData data) {
        AdInfo adInfo = findAdInfo(data);
        // Cleared before any early return, so a failed bind keeps no video state from the previous
        // ad.
        fastGameShowAd = false;
        hasVideo = false;
        videoLoaded = false;
        // Validity is checked on nativeAd, not on the data argument.
        if (adInfo == null || !showAdIfValid(nativeAd)) {
            LogHub.INSTANCE.e(CARD_TAG, "WaterfallFlowAdCard setAdData failed, adInfo is null");
            return;
        }
        AdInfo.MaterialMeta materialMeta = adInfo.material;
        if (materialMeta == null) {
            LogHub.INSTANCE.e(CARD_TAG, "WaterfallFlowAdCard setAdData failed, materialMeta is null");
            return;
        }
        if (activityRef.get() == null || contextRef.get() == null) {
            LogHub.INSTANCE.e(CARD_TAG, "WaterfallFlowAdCard setAdData failed, activity or context is null");
            return;
        }
        Activity activity = activityRef.get();
        Context context = contextRef.get();

        AdAppInfo adAppInfo = materialMeta.appInfo;
        if (adAppInfo == null) {
            LogHub.INSTANCE.e(CARD_TAG, "WaterfallFlowAdCard setAdData failed, adAppInfo is null");
            fastGameShowAd = true;
            contentView.setText(formatAdText(activity.getString(R.string.adcard_press_to_get_detail)));
            return;
        }
        developerView.setElementsContent(context, adAppInfo.developerName);
        introductionView.setElementsContent(context,
                context.getResources().getString(R.string.elements_introduction));
        privacyView.setElementsContent(context, context.getResources().getString(R.string.elements_privacy));
        permissionView.setElementsContent(context, context.getResources().getString(R.string.elements_permission));
        // An empty or null versionName falls back to AdUtils.getVersionName(context).
        if (TextUtils.isEmpty(adAppInfo.versionName)) {
            versionView.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            versionView.setElementsContent(context, adAppInfo.versionName);
        }
        AdCreative adCreative = materialMeta.creative;
        // With no app name, the creative title is used; if the creative is also null, the old name
        // text stays.
        if (TextUtils.isEmpty(adAppInfo.appName)) {
            if (adCreative != null) {
                appNameView.setText(adCreative.title);
            }
        } else {
            appNameView.setText(adAppInfo.appName);
        }

        adjustTextSizes(versionView, introductionView, permissionView, privacyView,
                versionSideView, introductionSideView, privacySideView);
        // Stored in a field because onBindListeners reads it later.
        interactType = materialMeta.interactType;
        setPackageName(adAppInfo.packageName);
        appPackageName = adAppInfo.packageName;
        bindAdInfo(context, adInfo, materialMeta, bottomButton, nativeView, downloadButton, interactType,
                appPackageName);
        if (adCreative != null && CommerceAdUtil.getAdTypes().contains(adCreative.creativeType)
                && adCreative.video != null) {
            hasVideo = true;
        }
        loadVideoCover(activity, videoView, nativeView, bgImageView, cardImageView, nativeAd);
        // A blank slogan, for example "  ", leaves the label as "", so formatAdText receives an
        // empty string.
        String label = "";
        if (adCreative != null) {
            label = StringHelper.isBlank(adCreative.slogan) ? label : adCreative.slogan;
            contentView.setText(formatAdText(label));
        }

        Logger.info(CARD_LOG_TAG, "gep interactType: " + interactType);
        // Receives contentView after the slogan text has been set on it.
        bindAppNameText(activity, adAppInfo, interactType, contentView);

        addScrollListener();

        // Runs after all fields are filled, so the layout choice between the two detail containers
        // sees the final content.
        postLayoutAdapt(context, null, showSixElementsLayout, noShowSixElementsLayout);
        CommerceAdUtil.bindClickListeners(context,
                introductionView, privacyView, permissionView, nativeAd);
    }

    @Override
    protected void onDownloadChanged() {
        // Guards the case where no native view has been inflated.
        Logger.info(CARD_LOG_TAG, "clearImView");
        if (nativeView == null) {
            return;
        }
        nativeView.clearPPSFeedbackView();
    }

    @Override
    protected void onDownloadSuccess(Context context) {
        super.onDownloadSuccess(context);
        // After the base download-success handling, the detail containers are laid out again for
        // the new state.
        postLayoutAdapt(context, null, showSixElementsLayout, noShowSixElementsLayout);
    }

    @Override
    protected String getReportSource() {
        return null;
    }

    @Override
    protected String getLogTag() {
        return CARD_LOG_TAG;
    }

    /**
     * Binds from nativeAd rather than AdCardData. The content text is set before validation, so it
     * changes even when binding stops early. The action type defaults to 0 when no inner native ad
     * exists. As on the other path, empty versions fall back to AdUtils.getVersionName, and an
     * empty app name falls back to the ad title.
     */
    @Override
    protected void onAdDataBound() {
        // The PPS path does not run bindCardData, so the video state of an earlier bind is reset
        // here too.
        hasVideo = false;
        videoLoaded = false;
        // An empty slogan falls back to the ad label, for example slogan "" with label "Free"
        // shows "Free" through formatAdText.
        if (TextUtils.isEmpty(nativeAd.getSlogan())) {
            contentView.setText(formatAdText(nativeAd.getLabel()));
        } else {
            contentView.setText(formatAdText(nativeAd.getSlogan()));
        }
        ImAppInfo imAppInfo = nativeAd.getAppInfo();
        int interActionType = 0;
        if (nativeAd.getNativeAd() != null) {
            interActionType = nativeAd.getNativeAd().getInterActionType();
        }
        if (imAppInfo == null || !showAdIfValid(nativeAd)) {
            LogHub.INSTANCE.e(CARD_TAG, "setAdData failed, iImAppInfo is null");
            return;
        }
        Logger.info(CARD_LOG_TAG, "WaterfallFlowAdCard pps interactionType: " + interActionType);
        bindActionText(imAppInfo, interActionType, contentView);
        if (TextUtils.isEmpty(imAppInfo.getAppName())) {
            appNameView.setText(nativeAd.getTitle());
        } else {
            appNameView.setText(imAppInfo.getAppName());
        }
        if (contextRef.get() == null) {
            LogHub.INSTANCE.e(CARD_TAG, "setAdData failed, context is null");
            return;
        }
        Context context = contextRef.get();
        setPackageName(imAppInfo.getPackageName());
        appPackageName = imAppInfo.getPackageName();
        developerView.setElementsContent(context, imAppInfo.getDeveloperName());
        introductionView.setElementsContent(context,
                context.getResources().getString(R.string.elements_introduction));
        privacyView.setElementsContent(context, context.getResources().getString(R.string.elements_privacy));
        permissionView.setElementsContent(context, context.getResources().getString(R.string.elements_permission));
        if (TextUtils.isEmpty(imAppInfo.getVersionName())) {
            versionView.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            versionView.setElementsContent(context, imAppInfo.getVersionName());
        }
        adjustTextSizes(versionView, introductionView, permissionView, privacyView,
                versionSideView, introductionSideView, privacySideView);
        if (TextUtils.isEmpty(imAppInfo.getAppName())) {
            appNameView.setText(nativeAd.getTitle());
        }
        String creativeType = nativeAd.getCreativeType();
        // On this path, only the creative type decides hasVideo; no video object is checked.
        if (!StringHelper.isBlank(creativeType)
                && CommerceAdUtil.getAdTypes().contains(creativeType)) {
            hasVideo = true;
        }
        // Pre-processing runs on the native view before the buttons are bound to it.
        setupPreProcess(context, nativeView);
        bindAdButton(context, bottomButton, downloadButton, nativeAd, nativeView, appPackageName);
        loadVideoCover(activityRef.get(), videoView, nativeView, bgImageView, cardImageView, nativeAd);

        addScrollListener();
        postLayoutAdapt(context, null, showSixElementsLayout, noShowSixElementsLayout);
        CommerceAdUtil.bindClickListeners(context,
                introductionView, privacyView, permissionView, nativeAd);
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext layoutContext) {
        // Uses fields stored by binding: interactType is assigned only in bindCardData, while
        // appPackageName comes from either path, so these are the values the most recent bind
        // left.
        bindClickListeners(layoutContext.getContext(), bottomButton, interactType, appPackageName, moreButton,
                downloadButton, nativeView);
    }
}
