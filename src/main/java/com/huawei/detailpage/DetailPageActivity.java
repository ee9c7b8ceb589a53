/*
 * Shows a detail page for one picture, with a menu frame and a content frame loaded through
 * PageManager, an optional video, a sliding recommendation label, a pull-down-to-close layout and
 * an upgrade tip. onCreate first fills the page id and picture fields from the routing protocol,
 * or else from intent extras, and finishes at once if neither yields a page id. Only then does it
 * build the views and start both page loads. Click, back and screen-off handlers record an exit
 * reason in shared state, and the lifecycle observer reports it with the stay time on each pause.
 * onPause moves VideoPlayManager's static listeners into fields and clears them, and onResume puts
 * them back.
 */
package com.huawei.detailpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.detailpage.card.BaseWaterFallCard;
import com.huawei.detailpage.protocol.IDetailPageActivityProtocol;
import com.huawei.detailpage.protocol.IDetailPageActivityResult;
import com.huawei.detailpage.receiver.ScreenReceiver;
import com.huawei.detailpage.view.support.AdaptColumnRecyclerView;
import com.huawei.detailpage.view.support.PullDownScrollView;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.keyguard.BaseActivity;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.CheckUpdateUtils;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.keyguard.view.video.VideoAsyncPlayView;
import com.huawei.page.Frame;
import com.huawei.page.PageInstanceManager;
import com.huawei.page.exception.FLPageException;
import com.huawei.page.flowlist.FlowList;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;

import unnamed.AdUtils;
import unnamed.AgdAppDetailWrapper;
import unnamed.ActivityIntents;
import unnamed.AppContext;
import unnamed.ClickThrottler;
import unnamed.CollapseDataManager;
import unnamed.CollectionUtils;
import unnamed.ColumnPageManager;
import unnamed.DeviceUtils;
import unnamed.DetailPageReporter;
import unnamed.DisplayUtils;
import unnamed.FlexLayoutRegistry;
import unnamed.FlexibleCardDockingListener;
import unnamed.FoldUtils;
import unnamed.ImageRecycler;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.ModuleTagLogger;
import unnamed.BigPictureReporter;
import unnamed.MagazineManager;
import unnamed.MagazinePreferences;
import unnamed.MagazineUtils2;
import unnamed.MenuStat;
import unnamed.MessageHub;
import unnamed.NavigationBarUtils;
import unnamed.NetworkCallback;
import unnamed.NetworkChangeListener;
import unnamed.NetworkStateManager;
import unnamed.MagazineUtils;
import unnamed.PageEvent;
import unnamed.PageManager;
import unnamed.ProtocolRouter;
import unnamed.RouteAlias;
import unnamed.SizeCache;
import unnamed.StringHelper;
import unnamed.Task;
import unnamed.TaskCompletionSource;
import unnamed.VideoAutoPlayManager;
import unnamed.VideoConfig;
import unnamed.VideoPlayManager;
import unnamed.ViewCachePool;

/**
 * Routed under an alias with its own protocol and result types, so a router can open it without an
 * explicit Intent. It also serves as the page-state, network and video-pause callback for the
 * managers it registers with.
 */
@RouteAlias(alias = "detailPageActivity", protocol = IDetailPageActivityProtocol.class, result = IDetailPageActivityResult.class)
public class DetailPageActivity extends BaseActivity implements PageManager.PageListener, NetworkCallback, NetworkChangeListener {
    private static final String TAG = "DetailPageActivity";
    private static final int DEFAULT_VALUE = 0;
    private static final long POST_DELAY_MS = 50L;
    private static final long FINISH_DELAY_MS = 200L;
    private static final int MARGIN_SMALL_DP = 8;
    private static final int MARGIN_LARGE_DP = 16;
    /**
     * Value of recommendFlag that, together with the personal-recommendation setting, shows the
     * recommendation label. Any other value, including the -1 intent default, hides it.
     */
    private static final int RECOMMEND_FLAG_ON = 1;
    private static final float ALPHA_HIDDEN = 0.0f;
    private static final float ALPHA_VISIBLE = 1.0f;
    private static final int ANIM_DURATION_MS = 400;
    private static final int FADE_DURATION_MS = 400;
    private static final int SHOW_DELAY_MS = 1000;
    /**
     * Factor for DecelerateInterpolator. At 2.0 the slide slows down more sharply toward its end
     * than the standard factor of 1.0.
     */
    private static final float INTERPOLATOR_FACTOR = 2.0f;
    /**
     * trimSubCards leaves the sub list alone when it holds this many cards or fewer.
     */
    private static final int MIN_CARD_COUNT = 12;
    private static final int SCROLL_DELAY_MS = 50;
    private static final int POOL_SIZE = 5;
    /**
     * Registered in onCreate with a sender permission. onDestroy unregisters it only when
     * receiverRegistered is set, so a run that finished before registration never unregisters.
     */
    private final ScreenReceiver screenReceiver = new ScreenReceiver(this);
    private boolean receiverRegistered = false;
    /**
     * Read when the delayed stay report runs, not when it is posted. A click or screen-off that
     * lands within that one-second delay changes the reason that gets reported.
     */
    private String exitReason = "Unknown";
    /**
     * Selects the exit transition in finish. onResume clears it, so a back press only counts for
     * the finish it triggered.
     */
    private boolean backPressed = false;
    private FlexibleCardDockingListener footController;
    private String pageId;
    private String source;
    private int recommendFlag;
    /**
     * True when the data came from intent extras rather than the protocol. It is passed to both
     * page loads, and it gates the video stop in onPause.
     */
    private boolean isDataFromIntent;
    private BigPictureInfo bigPictureInfo;
    private boolean reportSent;
    private FrameLayout menuContainer;
    private FrameLayout mainContainer;
    private FrameLayout footContainer;
    /**
     * Set only by onVideoPaused. Once set, network callbacks and finish leave the video alone.
     */
    private boolean pausedByNet;
    /**
     * A weak reference is handed to PageManager and kept in the static viewPool, so neither holds
     * the activity strongly.
     */
    private final WeakReference<Activity> activityRef = new WeakReference<>(this);
    /**
     * The hash is taken once at construction and keys this instance's reporter parameters and load
     * reports. initViews adds the entry, and onDestroy removes it.
     */
    private final int instanceId = hashCode();
    private TextView recommendText;
    private boolean isReturning;
    /**
     * Kept between animation frames so each update only changes topMargin and reapplies the same
     * params object.
     */
    private RelativeLayout.LayoutParams recommendLayoutParams;
    private ValueAnimator recommendAnimator;
    /**
     * Final top margin of the recommendation label, computed in initRecommendation.
     */
    private int topMargin;
    /**
     * Full display height including the bars. It is set by initRecommendation and slideInBottom,
     * and updateCollapse also reads it.
     */
    private int screenHeight;
    private String imageUrl;
    /**
     * Set in initViews on inward-fold devices. slideInBottom reuses it as a guard so the -2 state
     * is shown at most once.
     */
    private boolean isInwardFold = false;
    private PullDownScrollView pullLayout;
    private ImageView actionImageView;
    /**
     * Filled from the action image's drawable after the menu frame loads. onDestroy clears it.
     */
    public Bitmap actionBitmap;
    private HwAdvancedCardView upgradeContainer;
    private boolean isShowUpgradeDialog;
    private boolean upgradeNeeded;
    /**
     * Static, so it stays set across instances. dispatchKeyEvent calls it on every volume-up or
     * volume-down key.
     */
    public static DetailPageActivity.VolumeKeyListener volumeKeyListener;
    /**
     * Both ratios are read once from preferences when the class loads, so later preference changes
     * do not affect a running process. The first scroll value is stored as a string and parsed
     * here.
     */
    private static final float intelligentRatio = MagazinePreferences.getDetailScrollThirdValue(AppContext.getContext());
    private static final float bottomRatio = Float.parseFloat(MagazinePreferences.getDetailScrollFirstValue(AppContext.getContext()));
    private PageStateListener pageStateListener;
    /**
     * Static pool of weak activity references. Each instance adds its reference in initViews and
     * removes it in onDestroy, and a protocol launch trims the pool.
     */
    public static ViewCachePool viewPool = new ViewCachePool(5);

    /**
     * Reports the taps on the menu's buttons.
     */
    public static final MenuStat menuStat = new MenuStat();
    /**
     * Index that VideoConfig uses to key the video view, cache, URL and container for this page.
     * It comes from the current page index on protocol launches and from the "keyIndexId" extra
     * (default -1) on intent launches.
     */
    private int keyIndexId;
    /**
     * Display height plus status and navigation bar heights. bindFrame applies it as the bottom
     * container's height.
     */
    private int screenHeightWithBars;
    private AdaptColumnRecyclerView recyclerView;
    /**
     * Public flag that trimSubCards clears after it has restructured the lists.
     */
    public boolean needsRelayout = true;
    private RelativeLayout bottomContainer;
    /**
     * finish sets this to null through clearCallbacks. Every reader checks it with
     * CollectionUtils.isEmpty, and addCallback builds a new list when that check reports it empty.
     */
    private List<DetailPageActivity.VisibilityListener> callbacks = new ArrayList<>();
    /**
     * Snapshot of VideoPlayManager's static listeners, taken in onPause and given back in
     * onResume. Other pages therefore don't receive this page's video events while it is in the
     * background.
     */
    private LinkedHashSet<VideoPlayManager.VideoPlayListener> savedPlayListeners;
    private LinkedHashSet<VideoPlayManager.VideoPlayListener> savedManualPauseListeners;
    private VideoPlayManager.VideoPlayListener savedCurrentListener;
    /**
     * Set only by loadFromIntent. initPlayer uses it to decide whether to show the traffic tip.
     */
    private boolean isIntentLaunch;
    private boolean needPlayVideo;
    private FrameLayout videoContainer;
    /**
     * Set in onPause after the video is stopped. onResume then runs initPlayer again, and
     * playerListener restores the URL when the player ends.
     */
    private boolean resumeVideo;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private String videoUrl;
    private String channelId;
    private String supplier;
    private String picName;
    private String recalgId;
    private String aiRecExpId;
    private String creativeParam;
    private String dspType;
    private String adId;
    private String imageId;
    /**
     * Launch time taken over from an earlier start when the activity is recreated with saved
     * state. It is reported as "unmodifiedTime" when the content binds.
     */
    private long startTimeFromBundle = 0L;
    /**
     * elapsedRealtime at onCreate, passed to every load report. finish resets it to 0.
     */
    private long startTime = 0L;
    private AdaptColumnRecyclerView subRecyclerView;
    /**
     * When a player ends while this page expects to resume playback, the saved URL is written back
     * under keyIndexId so the next initPlayer plays the same video. A literal "null" string counts
     * as no URL.
     */
    private final NetworkCallback playerListener = new NetworkCallback() {
        @Override
        public void onPlayerEnd(WisePlayer wisePlayer) {
            if (wisePlayer != null && resumeVideo && !StringHelper.isNullOrLiteralNull(videoUrl)) {
                VideoConfig.getInstance().setVideoUrl(videoUrl, keyIndexId);
            }
        }
    };

    /**
     * Mirrors registerFootListener. It is a no-op before the docking listener has been created.
     */
    private void unregisterFootListener() {
        if (footController != null) {
            PageEvent pageEvent = FlexLayoutRegistry.getInstance(this)
                .getService(PageEvent.class);
            pageEvent.unregisterListener(footController);
        }
    }

    /**
     * Sets the list to null instead of clearing it. Listeners added earlier are dropped for good.
     */
    private void clearCallbacks() {
        callbacks = null;
    }

    /**
     * Slides the label's top margin from screenHeight, just below the visible area, up to
     * topMargin over 400 ms. At the same time the label fades from transparent to opaque.
     * Listeners from any earlier run are removed before the margin updater is attached.
     */
    private void startRecommendAnimation() {
        recommendAnimator = ValueAnimator.ofInt(screenHeight, topMargin);
        recommendAnimator.setDuration((long) ANIM_DURATION_MS);
        recommendAnimator.setInterpolator(new DecelerateInterpolator(INTERPOLATOR_FACTOR));
        Animation alphaAnim = new AlphaAnimation(ALPHA_HIDDEN, ALPHA_VISIBLE);
        alphaAnim.setDuration((long) ANIM_DURATION_MS);
        recommendText.startAnimation(alphaAnim);
        recommendAnimator.start();
        recommendAnimator.removeAllUpdateListeners();
        recommendAnimator.addUpdateListener(this::updateRecommendMargin);
    }

    /**
     * Posts the exit report one second later on the shared handler. Nothing is sent when no
     * picture info was loaded.
     */
    private void reportStayTime(long stayTime) {
        if (bigPictureInfo != null) {
            MessageHub.getHandler()
                .postDelayed(
                    () -> reportPageStay(stayTime), SHOW_DELAY_MS);
        }
    }

    /**
     * Listens for sleep, screen-off, user-present and close-system-dialogs broadcasts. Only
     * senders holding the write permission are accepted.
     */
    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.magazine.lock.screen_sleep");
        intentFilter.addAction("com.huawei.magazine.lock.SCREEN_TURNED_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(
            screenReceiver, intentFilter, "com.android.huawei.magazineunlock.permission.WRITE", null);
        receiverRegistered = true;
    }

    /**
     * Creates the docking listener for the foot container once and registers the same instance on
     * every call. The unregister call can therefore remove it again.
     */
    private void registerFootListener() {
        PageEvent pageEvent = FlexLayoutRegistry.getInstance(this)
            .getService(PageEvent.class);
        if (footController == null) {
            footController = new FlexibleCardDockingListener(footContainer);
        }
        pageEvent.registerListener(footController);
    }

    /**
     * Sent with a receiver permission, so only apps holding that permission receive it.
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent(action);
        AppContext.getContext().sendBroadcast(intent, "com.android.huawei.magazineunlock.permission.WRITE");
    }

    /**
     * Reuses one animator. Cancelling and removing old update listeners before adding one keeps
     * repeated calls from stacking updaters or running two fades at once.
     */
    private void startFadeOut() {
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ValueAnimator.ofFloat(ALPHA_VISIBLE, ALPHA_HIDDEN);
            fadeOutAnimator.setDuration(FADE_DURATION_MS);
            fadeOutAnimator.setInterpolator(new LinearInterpolator());
        } else {
            fadeOutAnimator.cancel();
            fadeOutAnimator.removeAllUpdateListeners();
        }
        fadeOutAnimator.addUpdateListener(this::onFadeOutUpdate);
        fadeOutAnimator.start();
    }

    /**
     * Same reuse pattern as startFadeOut, animating the video container's alpha from 0 to 1.
     */
    private void startFadeIn() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ValueAnimator.ofFloat(ALPHA_HIDDEN, ALPHA_VISIBLE);
            fadeInAnimator.setDuration(FADE_DURATION_MS);
            fadeInAnimator.setInterpolator(new LinearInterpolator());
        } else {
            fadeInAnimator.cancel();
            fadeInAnimator.removeAllUpdateListeners();
        }
        fadeInAnimator.addUpdateListener(this::onFadeInUpdate);
        fadeInAnimator.start();
    }

    /**
     * onUpdateStatus receives the resulting status code and shows or hides the upgrade tip.
     */
    private void checkUpdate() {
        CheckUpdateUtils.getInstance(this).checkUpdate(this::onUpdateStatus);
    }

    public static void setVolumeKeyListener(DetailPageActivity.VolumeKeyListener listener) {
        volumeKeyListener = listener;
    }

    /**
     * Inflates the tip into the card container, sized to the column width. The cancel icon is
     * tinted with the hint color using SRC_IN, so only its opaque pixels take the color. Both
     * buttons are wrapped in ClickThrottler so rapid taps are filtered.
     */
    private void initUpgradeDialog() {
        upgradeContainer = findViewById(R.id.dialog_upgrade_container);
        View dialog = LayoutInflater.from(this).inflate(R.layout.update_dialog_tip, null);
        AdUtils.applyColumnWidth(this, upgradeContainer);
        upgradeContainer.removeAllViews();
        upgradeContainer.addView(dialog);
        LinearLayout lin = dialog.findViewById(R.id.dialog_cancel);
        ImageView imageView = findViewById(R.id.image_cancel);
        int color = getResources().getColor(R.color.text_color_hint);
        imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        HwButton toUpgrade = dialog.findViewById(R.id.to_upgrade);
        lin.setOnClickListener(new ClickThrottler(this::onUpgradeCancel));
        toUpgrade.setOnClickListener(new ClickThrottler(this::onUpgradeClick));
    }

    private void showOverLockScreen() {
        setShowWhenLocked(true);
    }

    /**
     * The foot docking listener stays registered only while the upgrade tip is hidden, so the two
     * don't act on the foot area at the same time.
     */
    private void refreshUpgradeDialog() {
        if (upgradeContainer == null || upgradeContainer.getVisibility() != View.VISIBLE) {
            registerFootListener();
        } else {
            unregisterFootListener();
        }
    }

    /**
     * Launches from the third entrance first tear down that entrance's state and mark the manager
     * inactive, then finish after 50 ms plus the 200 ms in destroyAndFinish. Other launches finish
     * immediately.
     */
    private void closeOnPull() {
        if (LaunchDetailPageUtils.isFromThirdEntrance()) {
            AppContext.getMainHandler().postDelayed(this::destroyAndFinish, POST_DELAY_MS);
        } else {
            finish();
        }
    }

    /**
     * Forwards the current code, agreement flag and ratio from NetworkStateManager to the
     * page-state listener, if one is set.
     */
    private void refreshAgdCallback() {
        if (pageStateListener != null) {
            pageStateListener.onRefresh(NetworkStateManager.getInstance().getCode(),
                NetworkStateManager.getInstance().isAgreed(),
                NetworkStateManager.getInstance().getRatio());
        }
    }

    /**
     * Returns false when no protocol is attached or its page id is empty. The caller then tries
     * the intent. Fields set before the id check keep their values on failure. The picture info is
     * looked up by the pager's current picture id and stays unchanged if the lookup is empty.
     */
    private boolean loadFromProtocol(Bundle bundle) {
        IDetailPageActivityProtocol protocol
            = (IDetailPageActivityProtocol) ProtocolRouter.from(this).getProtocol();
        if (protocol == null) {
            LogHub.logger.e(TAG, "protocol is null");
            return false;
        }
        handleStartTime(protocol, bundle);
        pageId = protocol.getDetailPageId();
        source = protocol.getSource();
        recommendFlag = protocol.getRecommandFlag();
        keyIndexId = MagazinePageManager.getInstance().getCurrentKeyIndex();
        needPlayVideo = protocol.isNeedPlayVideo();
        Logger.info(TAG, "getDetailPageId() pageId: " + pageId + ", needPlay: " + needPlayVideo);
        if (TextUtils.isEmpty(pageId)) {
            LogHub.logger.d(TAG, "pageID is null, please check param");
            return false;
        }
        MagazinePageManager.getInstance().getPictureById(MagazinePagerManager.getInstance().getCurrentPictureId()).ifPresent(this::setBigPictureInfo);
        viewPool.trim();
        isDataFromIntent = false;
        ImageRecycler.recycle(bigPictureInfo);
        return true;
    }

    /**
     * Reads every extra through SafeIntent. It returns false for an empty page id, and it sets the
     * intent flags and builds the picture info only after that check passes. The integer extras
     * default to -1.
     */
    private boolean loadFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        pageId = safeIntent.getStringExtra("pageId");
        recommendFlag = safeIntent.getIntExtra("recommendFlag", -1);
        imageUrl = safeIntent.getStringExtra("imageUrl");
        imageId = safeIntent.getStringExtra("imageId");
        source = safeIntent.getStringExtra("source");
        supplier = safeIntent.getStringExtra("supplier");
        channelId = safeIntent.getStringExtra("channelId");
        picName = safeIntent.getStringExtra("picName");
        recalgId = safeIntent.getStringExtra("recalgid");
        aiRecExpId = safeIntent.getStringExtra("aiRecExpId");
        creativeParam = safeIntent.getStringExtra("creativeParam");
        dspType = safeIntent.getStringExtra("dspType");
        adId = safeIntent.getStringExtra("adId");
        needPlayVideo = safeIntent.getBooleanExtra("needPlayVideo", false);
        keyIndexId = safeIntent.getIntExtra("keyIndexId", -1);
        videoUrl = safeIntent.getStringExtra("videoUrl");
        Logger.info(TAG, "getIntentData() pageId: " + pageId);
        if (TextUtils.isEmpty(pageId)) {
            LogHub.logger.d(TAG, "pageID is null, please check param");
            return false;
        }
        isDataFromIntent = true;
        isIntentLaunch = true;
        buildPictureInfo();
        ImageRecycler.recycle(bigPictureInfo);
        return true;
    }

    /**
     * Several extras feed two fields: picName sets both title and picture name, and supplier sets
     * both supplier and description body. imageId goes into the image id, and source goes
     * into the alg rec id. Video info is attached only for a non-empty URL.
     */
    private void buildPictureInfo() {
        bigPictureInfo = new BigPictureInfo();
        bigPictureInfo.setPageId(pageId);
        bigPictureInfo.setRecommendFlag(recommendFlag);
        bigPictureInfo.setPictures(imageUrl);
        bigPictureInfo.setImageId(imageId);
        bigPictureInfo.setAlgRecId(source);
        bigPictureInfo.setSupplier(supplier);
        bigPictureInfo.setChannelType(channelId);
        bigPictureInfo.setTitle(picName);
        bigPictureInfo.setPicName(picName);
        bigPictureInfo.setDescriptionBody(supplier);
        bigPictureInfo.setAlgId(recalgId);
        bigPictureInfo.setAiRecExpId(aiRecExpId);
        bigPictureInfo.setCreativeParam(creativeParam);
        bigPictureInfo.setDspType(dspType);
        bigPictureInfo.setAdId(adId);
        if (!TextUtils.isEmpty(videoUrl)) {
            BigPictureInfo.VideoInfo videoInfo = new BigPictureInfo.VideoInfo();
            videoInfo.setUrl(videoUrl);
            bigPictureInfo.setVideoInfo(videoInfo);
        }
    }

    /**
     * Must run before initPullLayout, which uses menuContainer and mainContainer. Example: a 2200
     * px display with a 100 px status bar and a 130 px navigation bar gives screenHeightWithBars
     * 2430.
     */
    private void initViews() {
        DetailPageReporter.getInstance().putParams(instanceId, getIntent());
        menuContainer = findViewById(R.id.fl_menu_container);
        mainContainer = findViewById(R.id.fl_main_container);
        footContainer = findViewById(R.id.foot_container);
        screenHeightWithBars = getResources().getDisplayMetrics().heightPixels
            + AdUtils.getStatusBarHeight(this)
            + AdUtils.getNavigationBarHeight(this);
        // PageManager gets the main container before either frame load starts.
        PageManager.getInstance().attach(this, mainContainer);
        if (DeviceUtils.isFoldDevice() && HwFoldScreenManagerEx.isInwardFoldDevice()) {
            isInwardFold = true;
        }
        loadMenuFrame();
        loadContentFrame();
        viewPool.add(activityRef);
    }

    /**
     * On inward-fold phones (not pads) the image is stretched to the display height plus both
     * bars. Fold status 1 takes the navigation bar height off again. The image source, in order:
     * the intent's imageUrl, then the launcher's background drawable, then the launcher's current
     * image URL.
     */
    private void initActionImage() {
        actionImageView = findViewById(R.id.action_image);
        if (DeviceUtils.isFoldDevice()
            && !DeviceUtils.isPadDevice()
            && HwFoldScreenManagerEx.isInwardFoldDevice()) {
            ViewGroup.LayoutParams params = actionImageView.getLayoutParams();
            int imageHeight
                = getResources().getDisplayMetrics().heightPixels
                + AdUtils.getStatusBarHeight(this)
                + AdUtils.getNavigationBarHeight(this);
            if (FoldUtils.getFoldStatus(this) == 1) {
                imageHeight -= AdUtils.getNavigationBarHeight(this);
            }
            params.height = imageHeight;
            actionImageView.setLayoutParams(params);
        }
        actionImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!StringHelper.isNullOrLiteralNull(imageUrl)) {
            AdUtils.loadCroppedImage(this,
                imageUrl,
                actionImageView,
                -1.0F);
            return;
        }
        Drawable drawable = LaunchDetailPageUtils.getBackgroundDrawable();
        if (drawable != null) {
            actionImageView.setImageDrawable(drawable);
        } else if (LaunchDetailPageUtils.getCurrentImageUrl() != null) {
            AdUtils.loadCroppedImage(this,
                LaunchDetailPageUtils.getCurrentImageUrl(),
                actionImageView,
                -1.0F);
        }
    }

    /**
     * Shows the label only when the flag is on and personal recommendation is enabled. On fold
     * devices the navigation bar is left out of the height. Example: a 2400 px height with ratio
     * 0.4 gives 2400 - 960 = 1440, and at density 3 the 16 dp and 8 dp margins (48 px and 24 px)
     * bring topMargin to 1368.
     */
    private void initRecommendation() {
        recommendText = findViewById(R.id.tv_intelligent_recommendation);
        if (recommendFlag == RECOMMEND_FLAG_ON
            && MagazineUtils2.isPersonalRecommendEnabled(AppContext.getContext())) {
            recommendText.setVisibility(View.VISIBLE);
            screenHeight = getResources().getDisplayMetrics().heightPixels
                + AdUtils.getStatusBarHeight(this)
                + AdUtils.getNavigationBarHeight(this);
            if (DeviceUtils.isFoldDevice()) {
                screenHeight -= AdUtils.getNavigationBarHeight(this);
            }
            topMargin = screenHeight - (int) (screenHeight * intelligentRatio);
            topMargin -= AdUtils.dpToPx(this, MARGIN_LARGE_DP);
            topMargin -= AdUtils.dpToPx(this, MARGIN_SMALL_DP);
            recommendLayoutParams = (RelativeLayout.LayoutParams) recommendText.getLayoutParams();
            recommendLayoutParams.topMargin = topMargin;
            recommendText.setLayoutParams(recommendLayoutParams);
            startRecommendAnimation();
        } else {
            recommendText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the launch asked for video. The page is registered with the auto-play manager
     * before the view lookup, so it receives network and pause callbacks even if no video view
     * exists for keyIndexId. onResume calls it again after onPause stopped the video.
     */
    private void initPlayer() {
        if (!needPlayVideo) {
            Logger.logMethod(TAG, "initPlayer", "no play video");
            return;
        }
        VideoAutoPlayManager.getInstance().addListener(this);
        Logger.logMethod(TAG, "initPlayer", "keyIndexId: " + keyIndexId + this);
        videoContainer = findViewById(R.id.video_container);
        VideoAsyncPlayView videoView = VideoConfig.getInstance().getVideoView(keyIndexId);
        if (videoView == null) {
            LogHub.logger.e(TAG, "videoView == null");
            return;
        }
        videoView.attachActivity(this);
        VideoConfig.getInstance().bindContainer(videoContainer, keyIndexId);
        if (isIntentLaunch) {
            MagazinePreferences.showTrafficTipIfNeeded(new WeakReference<>(this),
                isIntentLaunch);
        }
        videoView.play();
        // After a resume, a container that an earlier fade-out hid is faded back in on the next
        // main-loop pass.
        if (resumeVideo && videoContainer.getVisibility() == View.GONE) {
            AppContext.getMainHandler().post(this::startFadeIn);
        }
    }

    /**
     * Pull-down closing works only when no image URL was passed, and onExpandFinished repeats the
     * same check. An expand that starts hides the recommendation label and the upgrade tip, and it
     * resets the tip flag so the next scroll checks again.
     */
    private void initPullLayout() {
        pullLayout = findViewById(R.id.pull_layout);
        pullLayout.setTitleView(menuContainer);
        pullLayout.setPullDownEnabled(StringHelper.isNullOrLiteralNull(imageUrl));
        RelativeLayout rootLayout = findViewById(R.id.root_container);
        if (mainContainer != null) {
            mainContainer.setVisibility(View.VISIBLE);
        }
        pullLayout.setRootContainer(rootLayout);
        pullLayout.setOnPullChangeListener(new PullDownScrollView.OnPullChangeListener() {
            @Override
            public void onExpandFinished() {
                if (StringHelper.isNullOrLiteralNull(imageUrl)) {
                    if (recommendText != null
                        && recommendText.getVisibility() == View.VISIBLE) {
                        recommendText.setVisibility(View.GONE);
                    }
                    exitReason = "Pull Down";
                    closeOnPull();
                }
            }

            @Override
            public void onExpandStarted() {
                if (recommendText != null && recommendText.getVisibility() == View.VISIBLE) {
                    recommendText.setVisibility(View.GONE);
                }
                if (upgradeContainer != null && upgradeContainer.getVisibility() == View.VISIBLE) {
                    upgradeContainer.setVisibility(View.GONE);
                    isShowUpgradeDialog = false;
                }
            }
        });
        // The upgrade tip is decided on scroll events, not at creation.
        pullLayout.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollForUpgrade);
    }

    /**
     * requestFeature must be called before any content is set, which is why onCreate runs this
     * before setContentView.
     */
    private static void requestWindowFeature(Window window) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    }

    private static void notifyResumed(DetailPageActivity.VisibilityListener listener) {
        listener.onVisibilityChange(true);
    }

    private static void notifyPaused(DetailPageActivity.VisibilityListener listener) {
        listener.onVisibilityChange(false);
    }

    /**
     * True only when an upgrade is flagged and at least 86 400 000 ms have passed since the stored
     * postpone time. Example: postponed at T, so at T plus 23 hours it returns false and at T plus
     * 24 hours it returns true.
     */
    private boolean shouldShowUpgradeDialog() {
        ModuleTagLogger logger = LogHub.logger;
        String TAG = "DetailPageActivity";
        logger.d(TAG, "isShowUpgradeDialog: " + upgradeNeeded);
        long upgradeCurrentTime = AdUtils.getUpgradeDelayDisplayTime();
        if (upgradeNeeded) {
            logger.d(TAG, "upgradeCurrentTime: " + upgradeCurrentTime);
            // The dialog is shown again only one day after it was postponed
            if (System.currentTimeMillis() < upgradeCurrentTime + 86400000L) {
                logger.d(TAG, "show upgrade dialog < limit time, return");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs on the delayed post, so it sends whatever exitReason holds at that moment.
     */
    private void reportPageStay(long stayTime) {
        BigPictureReporter.reportExitEvent(bigPictureInfo, exitReason, stayTime);
    }

    /**
     * The menu frame is added to its container only after a successful load. On success the action
     * image's bitmap is also captured. A drawable that is null or not a BitmapDrawable throws and
     * is caught, leaving actionBitmap unchanged. Non-FLPageException failures are not logged.
     */
    private void loadMenuFrame() {
        Frame menuFrame = new Frame(this);
        PageManager.getInstance()
            .loadPage(
                activityRef,
                "MagazineDetailMenu",
                menuFrame,
                pageId,
                null,
                creativeParam,
                isDataFromIntent,
                null,
                new PageInstanceManager.Callback2() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (exception instanceof FLPageException) {
                            FLPageException flException = (FLPageException) exception;
                            LogHub.logger.e(TAG,
                                "Detail page menu load error" + flException.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (actionImageView != null) {
                            try {
                                BitmapDrawable drawable
                                    = (BitmapDrawable) actionImageView.getDrawable();
                                actionBitmap = drawable.getBitmap();
                            } catch (Exception exception) {
                                LogHub.logger.e(TAG, "bitmap get fail");
                            }
                        }
                        menuContainer.addView(menuFrame);
                    }
                });
    }

    /**
     * Skips the layout update when the container is absent or already has that height.
     */
    private void setBottomHeight(int bottomHeight) {
        if (bottomContainer != null && bottomContainer.getHeight() != bottomHeight) {
            ViewGroup.LayoutParams params = bottomContainer.getLayoutParams();
            params.height = bottomHeight;
            bottomContainer.setLayoutParams(params);
        }
    }

    /**
     * Also runs from onContentReload. When the network state is 0 it shows state 3 and loads
     * nothing. A later reload repeats the network check.
     */
    private void loadContentFrame() {
        // Effectively final copy for the callbacks. It keeps pointing at the container even after
        // onDestroy sets the field to null.
        FrameLayout finalMainContainer = mainContainer;
        if (isInwardFold) {
            PageManager.getInstance().showState(this,
                finalMainContainer,
                -2);
        }
        if (MagazineUtils.NetworkStateUtils.getNetworkStateWithCapability() == 0) {
            PageManager.getInstance().showState(this,
                finalMainContainer,
                3);
            return;
        }
        Frame contentFrame = new Frame(this);
        PageManager.getInstance()
            .loadPage(
                activityRef,
                "MagazineDetailPage",
                contentFrame,
                pageId,
                imageId,
                creativeParam,
                isDataFromIntent,
                null,
                new PageInstanceManager.Callback2() {
                    // Runs only when collapse is enabled. The ratio is chosen by the picture's alg
                    // rec id (empty without picture info), stored in CollapseDataManager, then
                    // applied as ratio times screenHeight. Example: ratio 0.5 with screenHeight
                    // 2400 gives 1200 px.
                    private void updateCollapse(FrameLayout layout) {
                        boolean isShowCollapse = CollapseDataManager.isShowCollapse();
                        Logger.info(TAG, "isShowCollapse:" + isShowCollapse);
                        if (!isShowCollapse) {
                            return;
                        }
                        if (subRecyclerView == null && layout != null) {
                            subRecyclerView = layout
                                .findViewById(R.id.sub_detail_recycler_view);
                        }
                        if (subRecyclerView != null) {
                            View recyclerViewParent = (View) subRecyclerView.getParent();
                            ViewGroup.LayoutParams layoutParams = subRecyclerView.getLayoutParams();
                            String algId = "";
                            if (bigPictureInfo != null) {
                                algId = bigPictureInfo.getAlgRecId();
                            }
                            float ratio = MagazinePageManager.getInstance()
                                .getCollapseRatioFor(algId);
                            CollapseDataManager.setCollapseRatio(ratio);
                            layoutParams.height
                                = (int) (CollapseDataManager.getCollapseRatio() * screenHeight);
                            recyclerViewParent.setLayoutParams(layoutParams);
                        }
                    }

                    // Replaces the container's children with the loaded frame and reports success
                    // with code "0". It then hands the recycler view the picture info, its scroll
                    // listener and the pull layout so pulls and list scrolling work together. The
                    // collapse size is applied 50 ms later.
                    private void bindFrame(FrameLayout layout, Frame frame) {
                        layout.removeAllViews();
                        layout.addView(frame);
                        setBottomHeight(screenHeightWithBars);
                        BigPictureReporter.reportLoadDetailPage(pageId,
                            "0",
                            "unmodifiedTime:" + startTimeFromBundle,
                            instanceId,
                            startTime);
                        if (recyclerView == null) {
                            recyclerView = layout.findViewById(R.id.detail_recycler_view);
                        }
                        if (recyclerView != null) {
                            recyclerView.setCurrentImageInfo(bigPictureInfo);
                            if (PageManager.getInstance().getScrollListener(recyclerView)
                                != null) {
                                recyclerView.setOnScrollPositionListener(
                                    PageManager.getInstance().getScrollListener(recyclerView));
                            }
                            pullLayout.bindRecyclerView(recyclerView);
                        }
                        AppContext.getMainHandler().postDelayed(() -> updateCollapse(layout), 50L);
                    }

                    // An FLPageException shows the state for its own error code and reports that
                    // code and message. Any other exception shows and reports -1.
                    @Override
                    public void onFailure(Exception exception) {
                        if (exception instanceof FLPageException) {
                            FLPageException flException = (FLPageException) exception;
                            LogHub.logger.e(TAG,
                                "Detail page content load error" + flException.getMessage());
                            PageManager.getInstance()
                                .showState(DetailPageActivity.this, finalMainContainer,
                                    flException.getErrorCode());
                            int code = flException.getErrorCode();
                            String errorCode = String.valueOf(code);
                            String message = flException.getMessage();
                            BigPictureReporter.reportLoadDetailPage(pageId,
                                errorCode,
                                message,
                                instanceId,
                                startTime);
                        } else {
                            int unknown = -1;
                            PageManager.getInstance()
                                .showState(DetailPageActivity.this, finalMainContainer,
                                    unknown);
                            String errorCode = String.valueOf(unknown);
                            BigPictureReporter.reportLoadDetailPage(pageId,
                                errorCode,
                                "Not FLPageException",
                                instanceId,
                                startTime);
                        }
                    }

                    // The page and image ids are recorded before the container check, so they are
                    // set even when binding is skipped. Binding waits 50 ms on the container.
                    @Override
                    public void onSuccess() {
                        ColumnPageManager.getInstance(DetailPageActivity.this)
                            .setImageId(imageId);
                        ColumnPageManager.getInstance(DetailPageActivity.this)
                            .setPageId(pageId);
                        if (finalMainContainer == null) {
                            return;
                        }
                        finalMainContainer.postDelayed(() -> bindFrame(finalMainContainer,
                            contentFrame),
                            50L);
                    }
                });
    }

    private void updateRecommendMargin(ValueAnimator animation) {
        recommendLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
        recommendText.setLayoutParams(recommendLayoutParams);
    }

    private void updateBottomMargin(ViewGroup.MarginLayoutParams layoutParams, ValueAnimator animation) {
        layoutParams.topMargin = (Integer) animation.getAnimatedValue();
        bottomContainer.setLayoutParams(layoutParams);
    }

    /**
     * Hides the container once the animated alpha reaches exactly 0, on the last frame, so a
     * faded-out video no longer takes touches or draws.
     */
    private void onFadeOutUpdate(ValueAnimator animation) {
        if (ALPHA_HIDDEN == (Float) animation.getAnimatedValue()) {
            videoContainer.setVisibility(View.GONE);
        }
        videoContainer.setAlpha((Float) animation.getAnimatedValue());
    }

    /**
     * Makes the container visible on the frame whose alpha is 0, so it appears fully transparent
     * before fading in.
     */
    private void onFadeInUpdate(ValueAnimator animation) {
        if (ALPHA_HIDDEN == (Float) animation.getAnimatedValue()) {
            videoContainer.setVisibility(View.VISIBLE);
        }
        videoContainer.setAlpha((Float) animation.getAnimatedValue());
    }

    /**
     * Codes 0 and 101 hide a visible tip. Any other code shows a hidden one.
     */
    private void onUpdateStatus(int statusCode) {
        LogHub.logger.d(TAG, "UpdateStatusCode: " + statusCode);
        switch (statusCode) {
            case DetailPageActivity.DEFAULT_VALUE:
            case 101:
                if (upgradeContainer != null && upgradeContainer.getVisibility() == View.VISIBLE) {
                    upgradeContainer.setVisibility(View.GONE);
                }
                break;
            default:
                if (upgradeContainer != null && upgradeContainer.getVisibility() == View.GONE) {
                    upgradeContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Hides the tip, stores the postpone time, then re-registers the foot listener now that the
     * tip is gone.
     */
    private void onUpgradeCancel(View v) {
        upgradeContainer.setVisibility(View.GONE);
        AdUtils.saveUpgradeDelayTime(this);
        refreshUpgradeDialog();
    }

    /**
     * Installs the update listener before starting the check, so the check's result has somewhere
     * to go.
     */
    private void onUpgradeClick(View v) {
        MagazineUtils2.setAppUpdateListener(this,
            CheckUpdateUtils.getInstance(this).updateListener);
        checkUpdate();
    }

    /**
     * True when authorization is missing, the magazine can be opened, or the page was marked as
     * restored.
     */
    private boolean shouldUseFullScreen() {
        return AdUtils.isAuthorizationMissing(this)
            || AdUtils.isMagazineOpenable(this)
            || isReturning;
    }

    /**
     * If the intent already carries a positive startTime, that value is kept, unless saved state
     * exists. Then it moves to startTimeFromBundle and the extra becomes the current elapsed time.
     * Otherwise the protocol's start time is used the same way, and the title and media type are
     * copied into the intent. Example: a recreated page with extra 5000 gets startTimeFromBundle
     * 5000. Any throwable is caught and logged.
     */
    private void handleStartTime(IDetailPageActivityProtocol protocol, Bundle savedInstanceState) {
        try {
            Intent intent = getIntent();
            // Intents flagged by this check are left unread and unmodified.
            if (ActivityIntents.hasIntentBomb(intent)) {
                Logger.info(TAG, "has intent bomb");
                return;
            }
            long startTimeFromIntent = intent.getLongExtra("startTime", -1L);
            if (startTimeFromIntent > 0L) {
                if (savedInstanceState != null) {
                    startTimeFromBundle = startTimeFromIntent;
                    intent.putExtra("startTime",
                        SystemClock.elapsedRealtime());
                }
            } else {
                long startTime = protocol.getStartTime();
                String picTitle = protocol.getPicTitle();
                String mediaType = protocol.getMediaType();
                if (savedInstanceState != null) {
                    startTimeFromBundle = startTime;
                    intent.putExtra("startTime",
                        SystemClock.elapsedRealtime());
                } else {
                    intent.putExtra("startTime", startTime);
                }
                intent.putExtra("picTitle", picTitle);
                intent.putExtra("mediaType", mediaType);
            }
        } catch (Throwable t) {
            Logger.warn(TAG, "get long extra exception");
        }
    }

    /**
     * No-op until initPullLayout has set the pull layout.
     */
    public void resetPullState() {
        if (pullLayout != null) {
            pullLayout.scrollToTop();
        }
    }

    /**
     * Null listeners are ignored. Duplicates are kept, so a listener added twice is notified
     * twice.
     */
    public void addCallback(DetailPageActivity.VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        if (CollectionUtils.isEmpty(callbacks)) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(listener);
    }

    public void setUpgradeNeeded(boolean upgradeNeeded) {
        this.upgradeNeeded = upgradeNeeded;
    }

    public void setPageStateListener(PageStateListener listener) {
        pageStateListener = listener;
    }

    private void setBigPictureInfo(BigPictureInfo bigPictureInfo) {
        this.bigPictureInfo = bigPictureInfo;
    }

    /**
     * onResume clears this flag, so it only affects the time until the next resume.
     */
    public void setRestored(boolean isReturning) {
        this.isReturning = isReturning;
    }

    /**
     * Hides listeners, stretches the sub list to fill its parent, then moves cards after the first
     * twelve into the parent list. Example: 15 cards means indices 12, 13 and 14 go to parent
     * positions 2, 3 and 4.
     */
    public void trimSubCards() {
        needsRelayout = false;
        if (!CollectionUtils.isEmpty(callbacks)) {
            callbacks.forEach(DetailPageActivity::hideCallback);
        }
        if (subRecyclerView == null && mainContainer != null) {
            subRecyclerView = mainContainer.findViewById(R.id.sub_detail_recycler_view);
        }
        if (subRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = subRecyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            subRecyclerView.setLayoutParams(layoutParams);
        }
        FlowList subFlowList = subRecyclerView.getFolwList();
        FlowList parentFlowList = recyclerView.getFolwList();
        if (subFlowList == null || parentFlowList == null) {
            Logger.warn(
                TAG,
                "subFlowList or parentFlowList is null");
            return;
        }
        if (subFlowList.getData() == null || parentFlowList.getData() == null) {
            Logger.warn(
                TAG,
                "subFlowList or parentFlowList data is null");
            return;
        }
        DataSource subFLDataSource = subFlowList.getData().getDataSource();
        DataSource parentFLDataSource = parentFlowList.getData().getDataSource();
        if (subFLDataSource == null || parentFLDataSource == null) {
            Logger.warn(
                TAG,
                "subFLDataSource or parentFlowList subFLDataSource is null");
            return;
        }
        int count = subFLDataSource.getSize();
        if (count <= MIN_CARD_COUNT) {
            Logger.debug(TAG, "The number of cards is too small.");
            return;
        }
        // Move every card after the first twelve into the parent list, starting at position 2
        ArrayList<DataGroup> dataGroupList = new ArrayList<>();
        int groupIndex = 2;
        for (int i = 12; i < count; i++) {
            dataGroupList.add(subFLDataSource
                .getDataGroupByIndex(i));
            parentFLDataSource.addGroup(groupIndex,
                subFLDataSource.getDataGroupByIndex(i));
            groupIndex++;
        }
        // Removal happens after the copy loop because removing inside it would shift the indices
        // that getDataGroupByIndex relies on.
        for (DataGroup group : dataGroupList) {
            subFLDataSource.removeGroup(group);
        }
    }

    private static void hideCallback(DetailPageActivity.VisibilityListener listener) {
        listener.onVisibilityChange(false);
    }

    /**
     * Sizes the bottom container to the bottom ratio of the screen and slides its top margin up
     * from screenHeight. Example: screenHeight 2400 with ratio 0.6 gives height 1440 and topMargin
     * 960. The returned task completes when the animation ends or is cancelled.
     */
    public Task<Boolean> slideInBottom() {
        TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
        bottomContainer = findViewById(R.id.rl_container);
        screenHeight = getResources().getDisplayMetrics().heightPixels
            + AdUtils.getStatusBarHeight(this)
            + AdUtils.getNavigationBarHeight(this);
        if (DeviceUtils.isFoldDevice()) {
            screenHeight -= AdUtils.getNavigationBarHeight(this);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        layoutParams.topMargin = screenHeight - (int) (screenHeight * bottomRatio);
        layoutParams.height = (int) (screenHeight * bottomRatio);
        bottomContainer.setLayoutParams(layoutParams);
        recommendAnimator = ValueAnimator.ofInt(screenHeight, layoutParams.topMargin);
        recommendAnimator.setDuration((long) ANIM_DURATION_MS);
        recommendAnimator.setInterpolator(new DecelerateInterpolator(INTERPOLATOR_FACTOR));
        recommendAnimator.removeAllUpdateListeners();
        recommendAnimator.addUpdateListener(l -> updateBottomMargin(layoutParams, l));
        // Cancel and repeat report false to the task. Only onAnimationEnd reports true.
        recommendAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shows state -2 once, unless initViews already did so for an inward-fold device.
                // Setting the flag blocks any repeat.
                if (!isInwardFold) {
                    PageManager.getInstance()
                        .showState(DetailPageActivity.this,
                            mainContainer,
                            -2);
                    isInwardFold = true;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                completionSource.setResult(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                completionSource.setResult(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                completionSource.setResult(false);
            }
        });
        recommendAnimator.start();
        return completionSource.getTask();
    }

    /**
     * Clears the launcher's state and marks the manager inactive before finishing 200 ms later.
     */
    private void destroyAndFinish() {
        LaunchDetailPageUtils.destroy();
        MagazineManager.getInstance().updateState(false, false);
        AppContext.getMainHandler().postDelayed(this::finish, FINISH_DELAY_MS);
    }

    /**
     * Sets the flag and the reason before finish, so finish chooses the exit animation and the
     * stay report names the back arrow.
     */
    public void exitOnBack() {
        backPressed = true;
        exitReason = "Click The Back Arrow";
        finish();
    }

    public void onClickWaterfall() {
        exitReason = "Click Waterfall";
    }

    public void onClickEndButton() {
        exitReason = "Click The End Button";
    }

    public void onScreenOff() {
        exitReason = "Screen Turned Off";
    }

    /**
     * Decides the tip once per expand cycle. The flag is set at the end whatever the outcome, and
     * only onExpandStarted clears it. The tip needs stored upgrade info, the Chinese region and
     * shouldShowUpgradeDialog all to agree.
     */
    private void onScrollForUpgrade(View v,
                                    int scrollX,
                                    int scrollY,
                                    int oldX,
                                    int oldY) {
        if (isShowUpgradeDialog) {
            return;
        }
        boolean isNeedUpgrade = false;
        boolean needShow = MagazineUtils2.hasAppUpgradeInfoFromSp(this)
            && MagazineUtils2.isChineseRegion();
        if (needShow) {
            isNeedUpgrade = true;
        }
        LogHub.logger.d(TAG, "needUpgrade: " + isNeedUpgrade);
        if (upgradeContainer != null && shouldShowUpgradeDialog() && isNeedUpgrade) {
            LogHub.logger.d(TAG, "isShowUpgradeDialog true");
            upgradeContainer.setVisibility(View.VISIBLE);
            refreshUpgradeDialog();
        } else {
            LogHub.logger.d(TAG, "isShowUpgradeDialog false");
            upgradeContainer.setVisibility(View.GONE);
        }
        isShowUpgradeDialog = true;
    }

    public BigPictureInfo getBigPictureInfo() {
        return bigPictureInfo;
    }

    public PullDownScrollView getPullDownScrollView() {
        return pullLayout;
    }

    public AdaptColumnRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isDataFromIntent() {
        return isDataFromIntent;
    }

    /**
     * Volume keys also report the current system volume ratio to the static listener. The event is
     * still passed to super either way.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeKeyListener != null) {
                volumeKeyListener.onVolumeKey(AdUtils.getSystemVolumeRatio(AppContext.getContext()));
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * super.finish runs first. If a visible video was playing, it is paused, its cached frame is
     * shown in the action image so the exit shows a still, and the player is handed back for
     * keyIndexId. The static video listeners, the callback list and the size cache are then
     * cleared.
     */
    @Override
    public void finish() {
        super.finish();
        startTime = 0L;
        if (needPlayVideo
            && !pausedByNet
            && videoContainer != null
            && videoContainer.getVisibility() == View.VISIBLE) {
            VideoConfig.getInstance().pauseVideo(keyIndexId);
            Bitmap bitmap = VideoConfig.getInstance().getCachedBitmap(keyIndexId);
            if (bitmap != null) {
                actionImageView.setImageBitmap(bitmap);
            }
            VideoConfig.getInstance().releaseFrame(keyIndexId);
            VideoConfig.getInstance().attachActivity(keyIndexId, this);
        }
        // Only a back-arrow exit uses the slide-out animation. Every other exit has no transition.
        if (backPressed) {
            overridePendingTransition(0, R.anim.detail_page_activity_exit);
        } else {
            overridePendingTransition(0, 0);
        }
        VideoPlayManager.removeAllListeners();
        VideoPlayManager.setPaused(false);
        savedPlayListeners = null;
        savedManualPauseListeners = null;
        savedCurrentListener = null;
        clearCallbacks();
        SizeCache.getInstance().cache.clear();
    }

    /**
     * Never returns null. An empty SafeIntent replaces a missing intent, so callers read extras
     * without a null check.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        return intent == null ? new SafeIntent(null) : intent;
    }

    /**
     * The wrapper always sees the result first. Request code 0 also pushes the current network and
     * agreement state to the page-state listener.
     */
    @Override
    protected void onActivityResult(
        int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean result
            = AgdAppDetailWrapper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        LogHub.logger.d(TAG, "agdResult:" + result);
        if (requestCode == 0) {
            refreshAgdCallback();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayUtils.applyOrientation(this);
    }

    /**
     * The data is loaded before any view is built, so a missing page id finishes the activity
     * before any content is set. The window feature is requested before setContentView, and
     * initViews runs before initPullLayout. The lifecycle observer is added last, so its first
     * ON_RESUME starts the stay timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        if (!(loadFromProtocol(savedInstanceState) || loadFromIntent())) {
            finish();
            return;
        }
        // The source event is sent once per instance.
        if (bigPictureInfo != null && !reportSent) {
            BigPictureReporter.reportSourceEvent(bigPictureInfo, source);
            reportSent = true;
        }
        DisplayUtils.applyOrientation(this);
        Optional.ofNullable(getWindow())
            .ifPresent(DetailPageActivity::requestWindowFeature);
        showOverLockScreen();
        NavigationBarUtils.setTransparentNavigation(this, true);
        setContentView(R.layout.activity_detail_page);
        initPlayer();
        initActionImage();
        initRecommendation();
        initViews();
        initUpgradeDialog();
        initPullLayout();
        registerScreenReceiver();
        PageManager.getInstance().register(this);
        PageManager.getInstance().bind(this, mainContainer);
        exitReason = "Unknown";
        getLifecycle().addObserver(new LocalLifeCycleObserver());
    }

    /**
     * Announces the destroy, detaches PageManager, unregisters the receiver and stops animators
     * before super.onDestroy. Views and bitmaps are released afterwards.
     */
    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        sendBroadcastAction("com.huawei.magazine.lock.DETAIL_PAGE_ON_DESTROY");
        PageManager.getInstance().detach();
        PageManager.getInstance().clear();
        AgdAppDetailWrapper.getInstance().destroy();
        BaseWaterFallCard.sEnabled = false;
        CollapseDataManager.reset(true);
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
        }
        // Listeners are removed before end() so the slideInBottom task doesn't get an end result
        // from a destroyed page. end() still runs the update listeners with the final value.
        Animator animator = recommendAnimator;
        if (animator != null) {
            animator.removeAllListeners();
            recommendAnimator.end();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator.removeAllUpdateListeners();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator.removeAllUpdateListeners();
            fadeOutAnimator = null;
        }
        VideoAutoPlayManager.getInstance().removeListener(this);
        NetworkStateManager.getInstance().setActive(false);
        viewPool.remove(activityRef);
        if (recyclerView != null) {
            recyclerView.reportCurrentShows();
        }
        if (pageStateListener != null) {
            pageStateListener.onDestroyed();
        }
        super.onDestroy();
        DetailPageReporter.getInstance().removeParams(instanceId);
        if (mainContainer != null) {
            mainContainer.removeAllViews();
            mainContainer = null;
        }
        if (menuContainer != null) {
            menuContainer.removeAllViews();
        }
        if (subRecyclerView != null) {
            subRecyclerView.removeAllViews();
        }
        if (actionImageView != null) {
            actionImageView.setImageDrawable(null);
        }
        actionBitmap = null;
        if (pullLayout != null) {
            pullLayout.removeAllViews();
        }
        if (upgradeContainer != null) {
            upgradeContainer.removeAllViews();
        }
        footController = null;
        if (footContainer != null) {
            footContainer.removeAllViews();
        }
    }

    /**
     * Back is consumed here and routed through exitOnBack, so the exit reason and animation are
     * set before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogHub.logger.d(TAG, "onKeyDown back event");
            exitOnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the static video listeners for this page and clears them, then tells callbacks the
     * page is hidden and reports the items shown. For intent launches with a cached or live video,
     * the video is stopped and marked for resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedPlayListeners = VideoPlayManager.getPlayListeners();
        savedManualPauseListeners = VideoPlayManager.getManualPauseListeners();
        savedCurrentListener = VideoPlayManager.getCurrentListener();
        VideoPlayManager.removeAllListeners();
        if (!CollectionUtils.isEmpty(callbacks)) {
            callbacks.forEach(DetailPageActivity::notifyPaused);
        }
        unregisterFootListener();
        if (recyclerView != null) {
            recyclerView.reportCurrentShows();
        }
        if (isDataFromIntent
            && (VideoConfig.getInstance().hasCache(keyIndexId)
            || VideoConfig.getInstance().getVideoView(keyIndexId) != null)) {
            VideoConfig.getInstance().stopVideo(keyIndexId);
            VideoConfig.getInstance().registerPlayerListener(this, keyIndexId, playerListener);
            resumeVideo = true;
        }
    }

    /**
     * Restores the listeners taken in onPause and clears the current item. It re-shows callbacks,
     * resets the per-visit flags and re-registers the foot listener. After an onPause stop it runs
     * initPlayer again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayManager.setActive(MagazinePreferences.canAutoPlayNow(this));
        VideoPlayManager.setPlayListeners(savedPlayListeners);
        VideoPlayManager.setCurrentListener(savedCurrentListener);
        VideoPlayManager.setManualPauseListeners(savedManualPauseListeners);
        VideoPlayManager.clearCurrent();
        if (!CollectionUtils.isEmpty(callbacks)) {
            callbacks.forEach(DetailPageActivity::notifyResumed);
        }
        backPressed = false;
        isReturning = false;
        registerFootListener();
        if (resumeVideo) {
            initPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Uses the alpha exit transition when the user leaves while the magazine is showing.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (MagazinePagerManager.getInstance().isMagazineShowing()) {
            overridePendingTransition(0, R.anim.detail_page_activity_exit_alpha);
        }
    }

    /**
     * Reapplies the transparent navigation bar each time focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarUtils.setTransparentNavigation(this, true);
    }

    /**
     * Losing the network turns the traffic tip on. With video requested and not stopped by a
     * pause, allowed auto-play fades the container in if needed and resumes playback; otherwise it
     * fades out.
     */
    @Override
    public void onNetChanged(boolean isAvailable) {
        Logger.info(TAG, "net onChanged");
        if (!isAvailable) {
            MagazinePreferences.setShowTrafficTip(this, true);
        }
        if (needPlayVideo && !pausedByNet) {
            boolean isAutoPlay = VideoAutoPlayManager.getInstance()
                .canAutoPlay(new WeakReference<>(this));
            Logger.info(TAG, "net available autoPlay:" + isAutoPlay);
            if (isAutoPlay) {
                if (videoContainer.getVisibility() == View.GONE) {
                    AppContext.getMainHandler().post(this::startFadeIn);
                }
                VideoConfig.getInstance().playVideo(keyIndexId);
            } else {
                AppContext.getMainHandler().post(this::startFadeOut);
            }
        }
    }

    /**
     * Pauses only when video was requested and not already stopped by onVideoPaused.
     */
    @Override
    public void onNetLost() {
        Logger.info(TAG, "net onLost");
        if (needPlayVideo && !pausedByNet) {
            VideoConfig.getInstance().pauseVideo(keyIndexId);
        }
    }

    @Override
    public void onContentReload() {
        loadContentFrame();
    }

    /**
     * Marks the video as stopped, which keeps later network and finish handling from touching it,
     * and fades the container out.
     */
    @Override
    public void onVideoPaused() {
        pausedByNet = true;
        startFadeOut();
    }

    public interface VolumeKeyListener {
        void onVolumeKey(float ratio);
    }

    /**
     * Static so it keeps no hidden reference to the activity. It reaches the activity only through
     * the lifecycle owner passed to each event.
     */
    private static class LocalLifeCycleObserver implements LifecycleEventObserver {
        private long resumeTime;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner holder, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumeTime = SystemClock.elapsedRealtime();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                // Time since the last resume. Example: resumed at 10 000 ms and paused at 25 000
                // ms gives a 15 000 ms stay.
                long usTime = SystemClock.elapsedRealtime() - resumeTime;
                if (holder instanceof DetailPageActivity) {
                    ((DetailPageActivity) holder).reportStayTime(usTime);
                }
            }
        }
    }

    /**
     * Told true on resume and false on pause or when trimSubCards runs.
     */
    public interface VisibilityListener {
        void onVisibilityChange(boolean isVisible);
    }

    /**
     * onRefresh gets the network code, agreement flag and ratio after an activity result with
     * request code 0. onDestroyed is called from onDestroy before super.onDestroy.
     */
    public interface PageStateListener {
        void onRefresh(int code, boolean isAgreed, float ratio);

        void onDestroyed();
    }
}
