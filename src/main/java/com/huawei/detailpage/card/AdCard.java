/*
 * Renders a magazine ad card and connects it to ad-SDK callbacks for clicks, feedback, screen
 * unlock and video playback. createCardView inflates the layout, looks up the child views and
 * builds the video play listener, so it must run before either binding path. bindCardData fills
 * the card from an AdInfo's material and app info. onAdDataBound fills it from nativeAd, and for
 * creative type PPS_99 it also installs feedback and window-focus handling. Both paths reset
 * hasVideo and videoLoaded, then load either one image or a video with a scroll listener. The
 * playback position lives in adCardData.offset across pauses, hides and reloads, and click reports
 * carry the static clickType that the click, feedback and unlock handlers update in turn.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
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
import com.huawei.detailpage.data.AdAppInfo;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.AdCreative;
import com.huawei.detailpage.data.AdInfo;
import com.huawei.detailpage.video.NativeVideoViewV2;
import com.huawei.detailpage.view.support.SixElementsTextView;
import com.huawei.hms.ads.AdFeedbackExtraListener;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.ImNativeAdButtonV2;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AdUtils;
import unnamed.ImAppInfo;
import unnamed.CardType;
import unnamed.CommerceAdUtil;
import unnamed.ImageData;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.MagazineKeyguardManager;
import unnamed.NativeViewHolder;
import unnamed.StringHelper;
import unnamed.Task;
import unnamed.UnlockAction;
import unnamed.VideoPlayManager;
import unnamed.VideoPlayManager.VideoPlayListener;

/**
 * Displays the ad data.
 *
 */
@CardType(type = AdCard.CARD_TYPE)
public class AdCard extends BaseAdCard<AdCardData> {
    public static final String CARD_TYPE = "com.huawei.magazine.phone.adcard";

    private static final String TAG = "AdCard";

    /**
     * Value handed back by getReportSource for reports sent from this card.
     */
    private static final String REPORT_SOURCE = "3";

    private ImageView adImage;

    private NativeVideoViewV2 videoView;

    private TextView adLabel;

    private TextView appNameText;

    private HwButton actionButton;

    private ImageView moreImage;

    /**
     * Only bindCardData assigns this field, and onBindListeners reads it; onAdDataBound works with
     * a local variable of the same name and leaves this field as it was.
     */
    private int interactType;

    private String packageName;

    private CardView cardBackground;

    private SixElementsTextView operatorText;

    private SixElementsTextView versionText;

    private SixElementsTextView introductionText;

    private SixElementsTextView privacyText;

    private SixElementsTextView permissionText;

    private LinearLayout noSixElementsLayout;

    private LinearLayout sixElementsLayout;

    private LinearLayout appNameLayout;

    private ImNativeAdButtonV2 downloadButton;

    private TextView titleText;

    private TextView versionRightSide;

    private TextView introduceRightSide;

    private TextView privacyRightSide;

    private AdCardData adCardData;

    /**
     * Set by the video view's visible listener: true only when the reported visibility is
     * View.VISIBLE. The activity visibility callback and onScrolled read it to decide about
     * pausing.
     */
    private boolean isVisible;

    private ImageView bgImage;

    /**
     * True only after a bind path has set up a video creative; the activity visibility callback
     * ignores every event while it is false.
     */
    private boolean hasVideo;

    /**
     * Set by playListener.onLoaded and reset to false at the start of each bind, so a reused card
     * does not resume video before the new video has loaded.
     */
    private boolean videoLoaded;

    /**
     * Set when playback completes; the next onLoaded then clears it and starts from position 0
     * instead of the saved offset.
     */
    private boolean videoCompleted;

    /**
     * Kept so registerScrollListener can remove the previous listener before adding a new one,
     * which stops listeners from piling up when the card is bound again.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Created in createCardView and shared with VideoPlayManager and CommerceAdUtil; its callbacks
     * read and write videoLoaded, videoCompleted and adCardData.offset.
     */
    VideoPlayListener playListener;

    /**
     * Static, so one value is shared by every AdCard instance. Handlers set "1" for a card click,
     * "0" for a button click and "2" for negative feedback, and the value is sent as the click
     * type in reports, including the later unlock report.
     */
    private static String clickType = "1";

    /**
     * Does nothing unless the hosting activity is a DetailPageActivity. The callback resumes the
     * first queued player when the page becomes visible and the video has loaded. When the page is
     * hidden it pauses this card's playing video and stores the position.
     */
    private void registerVideoListener() {
        if (!(activityRef.get() instanceof DetailPageActivity)) {
            return;
        }
        ((DetailPageActivity) activityRef.get())
                .addCallback((new DetailPageActivity.VisibilityListener() {
                    @Override
                    public void onVisibilityChange(boolean visible) {
                        // Cards without a video creative ignore page visibility changes.
                        if (!hasVideo) {
                            return;
                        }
                        Logger.info(TAG, "DetailPageActivity.setOnVideoVisibleChange " + visible);
                        if (visible) {
                            // Until onLoaded has fired there is nothing to resume.
                            if (!videoLoaded) {
                                return;
                            }
                            // Resumes whichever listener VideoPlayManager reports first, which
                            // need not be this card's playListener.
                            VideoPlayListener firstPlayListener = VideoPlayManager.getFirstPlayListener();
                            if (firstPlayListener != null) {
                                VideoPlayManager.startPlaying(firstPlayListener);
                            }
                        } else {
                            // Pauses only if the card's video view was reported visible and is
                            // currently VISIBLE.
                            if (isVisible && videoView.getVisibility() == View.VISIBLE) {
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    // Saved so that the seekTo in playListener.onLoaded can
                                    // restore this position when the video loads again.
                                    adCardData.offset = videoView.getCurrentTime();
                                    Logger.info(TAG, "adCardData.currentPosition " + adCardData.offset);
                                }

                            }
                        }
                    }
                }));
    }

    /**
     * Runs only for PPS_99 ads, from onAdDataBound. It hides the card background and sends the PPS
     * view's card and button clicks to onCardClick and onButtonClick. It then installs the
     * feedback listener and points the unlock request at this card.
     */
    private void setupFeedback() {
        cardBackground.setVisibility(View.GONE);
        PPSNativeView ppsNativeView = imNativeView.getPpsNativeView();
        // The holder lets onAdFeedbackShowFailed fetch the PPS view later. getView may return
        // null, and the code checks for that before calling onClose.
        final NativeViewHolder holder = new NativeViewHolder(ppsNativeView);
        ppsNativeView.setOnNativeAdClickListener(AdCard.this::onCardClick);
        ppsNativeView.setOnBtnClickListener(AdCard.this::onButtonClick);
        ppsNativeView.setAdFeedbackListener(new AdFeedbackExtraListener() {
            @Override
            public void onAdDisliked() {
                Logger.debug(TAG, "AdFeedbackListener onAdDisliked");
                // A dislike hides the ad only when card data has been bound; otherwise it only
                // logs a warning.
                if (adCardData == null) {
                    Logger.warn(TAG, "onAdDisliked ad card data is null");
                } else {
                    setAdVisible(false);
                }
            }

            @Override
            public void onAdFeedBackExtra(int i, String s) {
                Logger.debug(TAG, "click negative feedback");
                // Setting "2" here makes onUnlockComplete skip its own click report while this
                // value stays in place.
                clickType = "2";
                // With compliance enabled the action type is an empty string, otherwise "0".
                // Unlike card and button clicks, this report is sent in both cases.
                reportClick(AdUtils.isComplianceEnabled() ? "" : "0", clickType);
            }

            @Override
            public void onAdFeedbackShowFailed() {
                Logger.debug(TAG, "AdFeedbackListener onAdFeedbackShowFailed");
                // If the feedback UI cannot be shown, the ad is hidden and the PPS view is closed
                // when it is still available.
                setAdVisible(false);
                PPSNativeView pPsNativeView = holder.getView();
                if (pPsNativeView != null) {
                    pPsNativeView.onClose();
                }
            }

            @Override
            public void onAdLiked() {
                Logger.debug(TAG, "AdFeedbackListener onAdLiked");
            }
        });
        registerUnlockCallback();
    }

    /**
     * A click whose source is the AppDownloadButton is only logged here; the button click goes
     * through onButtonClick, which is registered separately.
     */
    private void onCardClick(View view) {
        if (!(view instanceof AppDownloadButton)) {
            clickType = "1";
            Logger.debug(TAG, "click a card");
            reportClickIfAllowed("0", clickType);
        } else {
            Logger.debug(TAG, "click a card is button");
        }
    }

    /**
     * Marks the click as a button click ("0") before the report, which is subject to the
     * compliance check.
     */
    private void onButtonClick() {
        clickType = "0";
        Logger.debug(TAG, "click the button");
        reportClickIfAllowed("0", clickType);
    }

    private void onVisibilityChanged(int visible) {
        isVisible = visible == View.VISIBLE;
    }

    /**
     * When focus returns, the unlock hook is registered again so that HiAd's unlock request
     * reaches this card's PPS view.
     */
    private void onWindowFocusChanged(boolean focus) {
        if (focus) {
            registerUnlockCallback();
        }
    }

    /**
     * Once the task is complete, it reports the click with action type "1" on success or "2" on
     * failure, unless clickType is "2". The view was paused only if the screen was locked when the
     * request was made; in that case it resumes after 600 ms on success, or at once on failure.
     */
    private void onUnlockComplete(boolean isKeyguardLocked, PPSNativeView nativeView, Task task) {
        Logger.debug(TAG, "unlock completeaa");
        if (task.isComplete()) {
            Logger.debug(TAG, "unlock complete");
            if (!"2".equals(clickType)) {
                reportClick(task.isSuccessful() ? "1" : "2", clickType);
            }
        }
        // If the screen was not locked, requestUnlock did not pause the view, so there is nothing
        // to resume.
        if (!isKeyguardLocked) {
            return;
        }
        if (task.isSuccessful()) {
            int sleepTimeMillis = 600;
            new Handler(Looper.getMainLooper())
                    .postDelayed(nativeView::resume, sleepTimeMillis);
        } else {
            nativeView.resume();
        }
    }

    /**
     * Reads the lock state once and pauses the PPS view if the screen is locked. It then starts
     * the unlock action and passes the captured lock flag to onUnlockComplete through the
     * completion listener.
     */
    private Task requestUnlock(PPSNativeView nativeView, Context context) {
        Logger.debug(TAG, "ad call unlock");
        boolean isKeyguardLocked = MagazineKeyguardManager.getInstance()
                .isLocked(contextRef.get());
        if (isKeyguardLocked) {
            nativeView.pause();
        }
        return UnlockAction.requestUnLock(contextRef.get())
                .addOnCompleteListener(task -> onUnlockComplete(isKeyguardLocked, nativeView, task));
    }

    /**
     * Measures the part of the video view visible on screen. If CommerceAdUtil decides playback
     * should pause, this card's listener is removed from VideoPlayManager; otherwise
     * handleVisibilityChange updates playback for the new position.
     */
    private void onScrolled() {
        Rect rect = new Rect();
        videoView.getGlobalVisibleRect(rect);
        if (CommerceAdUtil.isPauseNeeded(rect, isVisible, videoLoaded, playListener,  layoutMode)) {
            VideoPlayManager.removePlayListener(playListener);
            return;
        }
        CommerceAdUtil.handleVisibilityChange(videoView, playListener, adCardData,  TAG);
    }

    /**
     * Registered on every createCardView call. Only senders holding the given permission can
     * deliver the destroy broadcast, and the receiver unregisters itself once the activity is
     * gone.
     */
    private void registerUnlockReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.magazine.lock.DETAIL_PAGE_ON_DESTROY");
        contextRef.get().registerReceiver(unlockReceiver, intentFilter,
                "com.android.huawei.magazineunlock.permission.WRITE", null);
    }

    /**
     * With compliance enabled, card and button clicks are not reported at all.
     */
    private void reportClickIfAllowed(String actionType, String clickType) {
        if (!AdUtils.isComplianceEnabled()) {
            reportClick(actionType, clickType);
        }
    }

    /**
     * Does nothing until adCardData has been bound.
     */
    private void setAdVisible(boolean visible) {
        if (adCardData != null) {
            adCardData.setVisible(visible);
        }
    }

    /**
     * Inflates the layout and sets up the video view, the unlock receiver, playListener and the
     * activity visibility callback before looking up the rest of the views. The bind methods use
     * every field assigned here, so this must run first.
     */
    @Override
    protected View createCardView(com.huawei.flexiblelayout.FlexibleLayoutContext context, ViewGroup container) {
        View cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.magazine_ad_card,
                container, false);
        adImage = cardView.findViewById(R.id.ad_card_image);
        videoView = cardView.findViewById(R.id.ad_card_video);
        videoView.buttonMargin(12);
        videoView.buttonStyle(CommerceAdUtil
                .applyWideButtonStyle(context.getContext(), videoView.getButtonStyle()));
        videoView.setVisibleListener(visible -> AdCard.this.onVisibilityChanged(visible));
        // Registers the broadcast receiver that unregisters the PPS view when the detail page is
        // destroyed.
        this.registerUnlockReceiver();
        playListener = new VideoPlayListener() {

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
            public void onComplete(int position) {
                // Only raises the flag; the offset is reset to 0 at the next onLoaded.
                videoCompleted = true;

            }

            @Override
            public void onLoaded() {
                // Marks the video as loaded and seeks to the saved offset. For example, after a
                // pause at 5000 the offset is 5000 and the reload seeks to 5000; after playback
                // completed the offset is forced to 0 first.
                videoLoaded = true;
                if (videoCompleted) {
                    Logger.info(TAG, "video is completed");
                    adCardData.offset = 0;
                    videoCompleted = false;
                }
                try {
                    videoView.seekTo(adCardData.offset);
                    Logger.info(TAG, "onLoaded, imNativeVideoViewV2.seekTo " + adCardData.offset
                             + " imNativeVideoViewV2 " + videoView.hashCode());
                    // Wakes any thread waiting on the video view's monitor. Exceptions from the
                    // seek or the notify are only logged.
                    synchronized (videoView) {
                        videoView.notifyAll();
                    }
                } catch (Exception e) {
                    Logger.info(TAG, "imNativeVideoViewV2 no need to notify " + e);
                }
            }

            @Override
            public void pause(int position) {
                // Records the pause position so a later onLoaded can seek back to it.
                adCardData.offset = position;

            }
        };
        registerVideoListener();
        // Connects playListener and the download callback to the video view through
        // CommerceAdUtil.
        CommerceAdUtil.bindVideoListener(videoView, playListener, downloadCallback);
        adLabel = cardView.findViewById(R.id.tv_app_ads);
        appNameText = cardView.findViewById(R.id.tv_app_name);
        actionButton = cardView.findViewById(R.id.ad_card_button);
        moreImage = cardView.findViewById(R.id.ad_card_more);
        imNativeView = cardView.findViewById(R.id.rootView);
        downloadButton = cardView.findViewById(R.id.ad_card_imDownloadButton);
        bgImage = cardView.findViewById(R.id.iv_bg_card_image);
        cardBackground = cardView.findViewById(R.id.cardview_bg);
        operatorText = cardView.findViewById(R.id.tv_app_operator);
        versionText = cardView.findViewById(R.id.tv_app_version);
        introductionText = cardView.findViewById(R.id.tv_app_introduction);
        privacyText = cardView.findViewById(R.id.tv_app_privacy);
        permissionText = cardView.findViewById(R.id.tv_app_permission);
        versionRightSide = cardView.findViewById(R.id.tv_version_right_side);
        introduceRightSide = cardView.findViewById(R.id.tv_introduce_right_side);
        privacyRightSide = cardView.findViewById(R.id.tv_privacy_right_side);
        noSixElementsLayout = cardView.findViewById(R.id.ll_no_six_elements);
        sixElementsLayout = cardView.findViewById(R.id.ll_six_elements);
        appNameLayout = cardView.findViewById(R.id.ll_app_name);
        titleText = cardView.findViewById(R.id.tv_title);
        initButtonStyle(context.getContext());
        // Adds this card as a scroll-changed listener on the root native view's tree.
        imNativeView.getViewTreeObserver().addOnScrollChangedListener(this);
        return cardView;
    }

    @Override
    protected void bindNativeAd(AdCardData data, Context context) {
        // Replaces the weak context reference on every bind. adCardData is stored before setData
        // so that the listeners read the current data.
        this.contextRef = new WeakReference<>(context);
        adLabel.setText(R.string.ads);
        adCardData = data;
        setData(context, data);
    }

    @Override
    protected void bindCardData(AdCardData data) {
        // A reused card drops the video state of an earlier bind.
        hasVideo = false;
        videoLoaded = false;
        // Stops when there is no AdInfo or when showAdIfValid rejects nativeAd.
        AdInfo adInfo = findAdInfo(data);
        if (adInfo == null || !showAdIfValid(nativeAd)) {
            LogHub.logger.error(TAG, "setAdData failed, adInfo is null");
            return;
        }
        AdInfo.MaterialMeta materialMeta = adInfo.material;
        if (materialMeta == null) {
            LogHub.logger.error(TAG, "setAdData failed, materialMeta is null");
            return;
        }
        // The activity and context are weak references and may already have been cleared.
        if (activityRef.get() == null || contextRef.get() == null) {
            LogHub.logger.error(TAG, "setAdData failed, activity or context is null");
            return;
        }
        Activity activity = activityRef.get();
        AdAppInfo adAppInfo = materialMeta.appInfo;
        // Without app info, the card sets fastGameShowAd, shows only a generic title and returns
        // before any image, video or element text is bound.
        if (adAppInfo == null) {
            LogHub.logger.error(TAG, "setAdData failed, adAppInfo is null");
            this.fastGameShowAd = true;
            String titleString = formatAdText(activity.getString(R.string.adcard_press_to_get_detail));
            titleText.setText(titleString);
            return;
        }
        Context context = contextRef.get();

        // 设置六要素信息
        operatorText.setElementsContent(context, adAppInfo.developerName);
        introductionText.setElementsContent(context,
                context.getResources().getString(R.string.elements_introduction));
        privacyText.setElementsContent(context,
                context.getResources().getString(R.string.elements_privacy));
        permissionText.setElementsContent(context,
                context.getResources().getString(R.string.elements_permission));

        // Falls back to AdUtils.getVersionName(context) when the ad has no version name.
        if (TextUtils.isEmpty(adAppInfo.versionName)) {
            versionText.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            versionText.setElementsContent(context, adAppInfo.versionName);
        }

        AdCreative creativeIm = materialMeta.creative;

        // Falls back to the creative title. If both are missing, the text keeps whatever an
        // earlier bind put there.
        if (TextUtils.isEmpty(adAppInfo.appName)) {
            if (creativeIm != null) {
                appNameText.setText(creativeIm.title);
            }
        } else {
            appNameText.setText(adAppInfo.appName);
        }
        adjustTextSizes(versionText, introductionText, permissionText, privacyText, versionRightSide,
                introduceRightSide, privacyRightSide);

        // Stored in fields so that onBindListeners uses the same values later.
        interactType = materialMeta.interactType;
        packageName = adAppInfo.packageName;
        setPackageName(packageName);

        bindAdInfo(context, adInfo, materialMeta, actionButton, imNativeView, downloadButton,
                interactType, packageName);

        if (creativeIm != null) {
            // Uses video only when the creative type is one of CommerceAdUtil.getAdTypes() and a
            // video is present; otherwise it loads the creative's first image URL.
            if (CommerceAdUtil.getAdTypes().contains(creativeIm.creativeType) && creativeIm.video != null) {
                hasVideo = true;
                initVideoView(activity, videoView, imNativeView);
                registerScrollListener();
            } else {
                final String creativeImImageUrl = getFirstCreativeImageUrl(creativeIm);
                loadAdImage(activity, creativeImImageUrl, adImage, imNativeView, bgImage);
            }
            String slogan = formatAdText(creativeIm.slogan);
            titleText.setText(slogan);
        } else {
            // With no creative, an empty image URL is loaded and the title is cleared.
            loadAdImage(activity, "", adImage, imNativeView, bgImage);
            titleText.setText("");
        }
        Logger.info(TAG, "gep interactType: " + interactType);
        this.bindAppNameText(activity, adAppInfo, interactType, titleText);
        postLayoutAdapt(context, appNameLayout, sixElementsLayout, noSixElementsLayout);
        CommerceAdUtil.bindClickListeners(context, introductionText, privacyText, permissionText,
                nativeAd);
    }

    /**
     * Clears the PPS feedback view after a download change; does nothing if the native view has
     * not been inflated.
     */
    @Override
    protected void onDownloadChanged() {
        Logger.info(TAG, "clearImView");
        if (imNativeView == null) {
            return;
        }
        imNativeView.clearPPSFeedbackView();
    }


    /*
     * 监听窗口焦点状态
     */
    public void registerWindowFocusListener() {
        // Each call adds another listener to the root native view's tree.
        ViewTreeObserver.OnWindowFocusChangeListener windowFocusChangeListener =
                hasFocus -> AdCard.this.onWindowFocusChanged(hasFocus);
        imNativeView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusChangeListener);
    }

    /**
     * Adapts the layout again after the base class has handled a successful download.
     */
    @Override
    protected void onDownloadSuccess(Context context) {
        super.onDownloadSuccess(context);
        postLayoutAdapt(context, appNameLayout, sixElementsLayout, noSixElementsLayout);
    }

    @Override
    protected String getReportSource() {
        return REPORT_SOURCE;
    }

    /**
     * Register unlock callback
     *
     * 注册解锁回调
     */
    protected void registerUnlockCallback() {
        PPSNativeView nativeView = imNativeView.getPpsNativeView();
        HiAd.getInstance(contextRef.get())
                .setAskForUnlockScreen(context -> requestUnlock(nativeView, context));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * 注册scroll监听
     */
    public void registerScrollListener() {
        if (scrollListener != null) {
            videoView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = AdCard.this::onScrolled;
        videoView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onAdDataBound() {
        // The PPS path does not run bindCardData, so the video state is reset here too.
        hasVideo = false;
        videoLoaded = false;
        // PPS_99 creatives get the feedback listeners and the window-focus unlock handling.
        String creativeType = nativeAd.getCreativeType();
        Logger.info(TAG, "native creativeType" + creativeType);
        if ("PPS_99".equals(creativeType)) {
            setupFeedback();
            registerWindowFocusListener();
        }
        // Stays 0 when nativeAd has no underlying native ad.
        int interactType = 0;
        // The title uses the slogan, or the label when the slogan is empty.
        if (TextUtils.isEmpty(nativeAd.getSlogan())) {
            String titleString = formatAdText(nativeAd.getLabel());
            titleText.setText(titleString);
        } else {
            String titleString = formatAdText(nativeAd.getSlogan());
            titleText.setText(titleString);
        }
        ImAppInfo iImAppInfo = nativeAd.getAppInfo();
        if (nativeAd.getNativeAd() != null) {
            interactType = nativeAd.getNativeAd().getInterActionType();
        }
        Logger.info(TAG, "AdCard pps interactionType: " + interactType);
        // All ads need app info to continue; non-PPS_99 ads also need a valid ad, PPS_99 ads skip that check.
        if (iImAppInfo == null || (!"PPS_99".equals(creativeType) && !showAdIfValid(nativeAd))) {
            LogHub.logger.error(TAG, "AdCard setAdData failed, iImAppInfo is null");
            return;
        }
        this.bindActionText(iImAppInfo, interactType, titleText);
        String appName = iImAppInfo.getAppName();
        // Falls back to the ad title when the app name is empty.
        if (TextUtils.isEmpty(appName)) {
            appNameText.setText(nativeAd.getTitle());
        } else {
            appNameText.setText(appName);
        }

        // The activity and context are weak references and may already have been cleared.
        if (activityRef.get() == null || contextRef.get() == null) {
            LogHub.logger.error(TAG, "AdCard setAdData failed, Activity or context is null");
            return;
        }

        Activity activity = activityRef.get();
        Context context = contextRef.get();
        packageName = iImAppInfo.getPackageName();
        setPackageName(packageName);

        operatorText.setElementsContent(context, iImAppInfo.getDeveloperName());
        introductionText.setElementsContent(context,
                context.getResources().getString(R.string.elements_introduction));
        privacyText.setElementsContent(context,
                context.getResources().getString(R.string.elements_privacy));
        permissionText.setElementsContent(context,
                context.getResources().getString(R.string.elements_permission));
        if (TextUtils.isEmpty(iImAppInfo.getVersionName())) {
            versionText.setElementsContent(context, AdUtils.getVersionName(context));
        } else {
            versionText.setElementsContent(context, iImAppInfo.getVersionName());
        }
        adjustTextSizes(versionText, introductionText, permissionText, privacyText, versionRightSide, introduceRightSide
                , privacyRightSide);

        // A blank creative type, or one not in getAdTypes(), shows the first image, or an empty
        // URL if there are no images. Known types switch to video and register the scroll
        // listener.
        if (StringHelper.isBlank(creativeType) || !CommerceAdUtil.getAdTypes().contains(creativeType)) {
            List<ImageData> imageInfos = nativeAd.getImageInfos();
            if (imageInfos != null && imageInfos.size() > 0) {
                ImageData imageData = imageInfos.get(0);
                loadAdImage(activity, imageData.getUrl(), adImage, imNativeView, bgImage);
            } else {
                loadAdImage(activity, "", adImage, imNativeView, bgImage);
            }
        } else {
            hasVideo = true;
            initVideoView(activity, videoView, imNativeView);
            registerScrollListener();
        }


        setupPreProcess(context, imNativeView);
        bindAdButton(context, actionButton, downloadButton, nativeAd, imNativeView, packageName);
        postLayoutAdapt(context, appNameLayout, sixElementsLayout, noSixElementsLayout);
        CommerceAdUtil.bindClickListeners(context, introductionText, privacyText, permissionText,
                nativeAd);
    }

    /**
     * Passes the interactType and packageName fields as they were last assigned; only bindCardData
     * sets interactType.
     */
    @Override
    protected void onBindListeners(com.huawei.flexiblelayout.FlexibleLayoutContext layoutContext) {
        bindClickListeners(layoutContext.getContext(),
                actionButton,
                interactType,
                packageName,
                moreImage,
                downloadButton,
                imNativeView);
    }

    /*
     * 锁屏的广播
     */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        // Acts only on the detail-page destroy action. If the activity is gone or finishing, it
        // unregisters the PPS view and then this receiver; otherwise the broadcast is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentName = intent.getAction();
            if (intentName != null && intentName.equals("com.huawei.magazine.lock.DETAIL_PAGE_ON_DESTROY")) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    imNativeView.getPpsNativeView()
                            .unregister();
                    unregisterUnlockReceiver();
                }
            }
        }
    };

    /*
     * 解绑监听
     */
    private void unregisterUnlockReceiver() {
        // Does nothing if the context has been collected. The IllegalArgumentException thrown for
        // a receiver that is not registered is caught and logged.
        Context context = contextRef.get();
        if (context != null) {
            try {
                context.unregisterReceiver(unlockReceiver);
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "Unregistered register");
            }
        }
    }
}
