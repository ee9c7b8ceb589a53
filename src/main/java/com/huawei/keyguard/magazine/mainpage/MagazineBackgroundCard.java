/*
 * Backs one page of the magazine lock-screen pager with a picture and, where that picture carries
 * a playable video, a video layer driven through VideoConfig under the card's key index. setData
 * loads the picture from the image cache or asynchronously, showing a solid placeholder meanwhile,
 * and applies mask colours parsed from the card's textStyle JSON. onShow marks the card current
 * and creates the player; the listener's onReady posts playRunnable, and end, error, page, resume
 * and network events switch between video and picture with alpha fades. A static weak-reference
 * map keyed by key index shares each page's last drawable across instances, and a single tap hands
 * off to the keyguard on a background executor.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.keyguard.magazine.card.MaskViewContainer;
import com.huawei.keyguard.magazine.mainpage.card.data.BackgroundCardData;
import com.huawei.keyguard.monitor.event.ImageLoadEvent;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.BitmapUtils;
import unnamed.BusinessTypeSwitch;
import unnamed.CardDataSource;
import unnamed.CardType;
import unnamed.DeviceUtils;
import unnamed.MagazineDrawableLoader;
import unnamed.ImageCacheManager;
import unnamed.JsonMap;
import unnamed.KeyguardHelper;
import unnamed.LoadDrawableRunnable;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDrawable;
import unnamed.MagazineKeyguardManager;
import unnamed.MagazineManager;
import unnamed.MagazinePreferences;
import unnamed.MagazineUtils2;
import unnamed.NetworkCallback;
import unnamed.NetworkChangeListener;
import androidx.annotation.NonNull;
import unnamed.PageLoadListener;
import unnamed.StringHelper;
import unnamed.TextAnnouncer;
import unnamed.VideoAutoPlayManager;
import unnamed.VideoConfig;

/**
 * 杂志锁屏背景卡片
 *
 */
@CardType(type = "MagazineBackgroundCard")
public class MagazineBackgroundCard extends BaseMagazineCard<BackgroundCardData> implements NetworkChangeListener {
    private static final String TAG = "MagazineBackgroundCard";

    private static final int DEFAULT_DELAY_MS = 1000;

    /**
     * Bottom mask colour used whenever textStyle is missing, is not valid JSON, lacks
     * bottomMaskColor or holds a colour string Color.parseColor rejects.
     */
    private static final int DEFAULT_MASK_COLOR = Color.BLACK;
    /**
     * 颜色不存在
     */
    public static final int NO_COLOR = -1;

    /**
     * 卡片ID的默认值
     */
    public static final String EMPTY_CARD_ID = "empty_card_id";

    /**
     * Shared by all card instances: maps a key index to the drawable last shown for it. Weak
     * references let the bitmaps be collected, so lookups can come back empty even after a
     * successful load.
     */
    private static final SparseArray<WeakReference<MagazineDrawable>> CACHE_DRAWABLES = new SparseArray<>();

    /**
     * Drawable for the current key index, from ImageCacheManager or the async loader; loadImage
     * overwrites it, possibly with null, at the start of each pass.
     */
    private MagazineDrawable cacheDrawable;

    private ImageView imageView;

    private MaskViewContainer maskContainer;

    /**
     * Delay before scheduleDelayedPlay marks the pager idle: 350 ms on tablets or foldables, 220
     * ms otherwise, decided once when the class loads.
     */
    private static final int TIMER_DELAY = (DeviceUtils.isTablet() || DeviceUtils.isFoldableDisplay()) ? 350 : 220;

    /**
     * Created lazily by scheduleDelayedPlay and dropped by cancelTimer; a cancelled Timer cannot
     * take new tasks, which is why the field is reset to null.
     */
    private Timer timer;
    /**
     * Set in createCardView; held weakly, so get() may return null once the context has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private View rootView;

    /**
     * 视频播放
     */
    private FrameLayout videoContainer;
    /**
     * Set by runPlayTask when playback starts and cleared by showStaticImage and onShow; resume,
     * pause, network and detail-page handling branch on it.
     */
    private boolean triggerPlayFlag = false;
    /**
     * Set when message 30 reaches the current card; markResumed uses it to restore the cached
     * picture and clears it only after the autoplay check passes.
     */
    private boolean jumpedToDetail = false;
    /**
     * Built in setClickAction only when rootView exists; onRootTouch feeds it every touch on the
     * root view.
     */
    private GestureDetector gestureDetector;

    /**
     * Reused across fades; cancelAnimators cancels and nulls both so the next fade builds fresh
     * instances.
     */
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;
    /**
     * Trace for the latest loadImage pass; loadImageOnUiThread closes it with result 0 on success
     * or 1 on failure.
     */
    private ImageLoadEvent loadEvent;
    /**
     * Copied from the picture info by updateInfoFields and passed to every playback report; they
     * keep their previous values when no picture info is found.
     */
    private String mediaId;
    private String sourceId;
    /**
     * Player callbacks registered in initVideoIfNeed and detached in onHide. onReady does not
     * start playback directly but posts playRunnable, which re-checks that this card is still
     * current.
     */
    private final NetworkCallback playerListener = new NetworkCallback() {
        @Override
        public void onExecutePlayFinished(WisePlayer wisePlayer, long duration) {
            Logger.infoEvent(TAG, "onExecutePlayFinished", "delayTime:" + duration);
            BigPictureReporter.reportPlayFinished("main",
                mediaId, sourceId, duration);
        }

        @Override
        public void onError(int what, int extra) {
            Logger.errorEvent(TAG, "onError", "what:" + what + " extra:" + extra);
            // Falls back to the picture and hides the video layer before reporting the error code.
            showStaticImage();
            BigPictureReporter.reportPlayError("main",
                mediaId, sourceId, what);
        }

        @Override
        public void onReady(WisePlayer wisePlayer) {
            Logger.info(TAG, "onReady");
            // Binds the ready player's view to this card's container. The start is posted to the
            // container's queue and skipped while paused, in which case markResumed posts
            // playRunnable later.
            VideoConfig.getInstance().attachVideoView(videoContainer, index);
            if (!isPaused()) {
                videoContainer.post(playRunnable);
            }
        }

        @Override
        public void onPlayEnd() {
            Logger.infoEvent(TAG, "onPlayEnd", "isPaused:" + isPaused());
            showStaticImage();
            // 视频播放完成 回复到静态图
            BigPictureReporter.reportPlayEnd("main",
                mediaId, sourceId, 1);
        }

        @Override
        public void wisePlayerFactoryReady(WisePlayer wisePlayer) {
            Logger.info(TAG, "wisePlayerFactoryReady");
            // The URL is handed over only when the factory supplies a player and the picture info
            // has a URL that is neither null nor the literal string null; otherwise no source is
            // set.
            if (wisePlayer != null) {
                String videoUrl = getVideoUrl();
                if (!StringHelper.isNullOrLiteralNull(videoUrl)) {
                    VideoConfig.getInstance().setVideoUrl(videoUrl, index);
                }
            }
        }
    };


    /**
     * Kept as one instance so removeCallbacks in onHide, onPositionChanged and handleMessage can
     * cancel a start that is still queued.
     */
    private final Runnable playRunnable = this::runPlayTask;

    /**
     * Set once a real drawable has been shown through the loader callback or the cached fallback
     * path, so the placeholder branch in loadImage does not cover it.
     */
    private boolean defaultImageShown = false;

    /**
     * Runs on a single tap. Ignored while a return to the keyguard is already under way;
     * otherwise, when the keyguard is enabled, it captures whether the card is expanded and the
     * tap time, runs the transition on the shared executor and raises the in-progress flag.
     */
    private void handleClick(FlexibleLayoutContext flContext) {
        if (MagazineUtils2.isBackToKeyguard()) {
            Logger.warn(TAG, "back to keyguard status");
            return;
        }

        // With the business switch on, records trigger type 3 and turns a pending click into a
        // consumed one.
        if (BusinessTypeSwitch.isEnabled()) {
            MagazinePageManager.getInstance().setTriggerType(3);
            if (MagazinePageManager.getInstance().clickPending) {
                MagazinePageManager.getInstance().clickPending = false;
                MagazinePageManager.getInstance().clickConsumed = true;
            }
        }
        KeyguardHelper keyguardManager = MagazineKeyguardManager.getInstance();
        if (keyguardManager == null) {
            Logger.error(TAG, "get KeyguardManager service failed");
            return;
        }

        Logger.info(TAG, "parentView onClick");
        if (keyguardManager.isKeyguardEnabled(flContext.getContext())) {
            Logger.info(TAG, "backToKeyguard start");

            boolean isExpand = false;
            BackgroundCardData cardData = getData();
            if (cardData != null && cardData.isExpanded()) {
                isExpand = true;
            }
            // Copied into a final local because the lambda can capture only effectively final
            // values.
            boolean finalIsExpand = isExpand;
            long sTime = System.currentTimeMillis();
            AppContext.getExecutor().execute(() -> backToKeyguardTask(flContext, finalIsExpand, sTime));
            // Set on this thread right after dispatch rather than inside the task, so a second tap
            // arriving before the task runs is already rejected.
            MagazineUtils2.setBackToKeyguard(true);
        }
    }

    /**
     * Creates a fresh player for this card's key index and binds it to the video container.
     * Returns without effect when the picture has no playable video or autoplay is refused.
     * Playback itself begins later, from the listener's onReady.
     */
    private void initVideoIfNeed() {
        if (isVideoUnsupported()) {
            Logger.debugEvent(TAG, "initVideoIfNeed", "unSupportPlayVideo keyIndex:" + index);
            return;
        }
        if (!VideoAutoPlayManager.getInstance().canAutoPlay(contextRef)) {
            Logger.debugEvent(TAG, "initVideoIfNeed", "no auto play keyIndex:" + index);
            return;
        }
        Logger.debugEvent(TAG, "initVideoIfNeed", "keyIndex:" + index + " isPaused:" + isPaused());
        // Releases first if either a player or a view still exists under this index, so each index
        // ends up with only the newly created player.
        if (VideoConfig.getInstance().isPlayerCreated(getIndex())
            || VideoConfig.getInstance().getVideoView(getIndex()) != null) {
            VideoConfig.getInstance().releasePlayer(getIndex());
            Logger.debugEvent(TAG, "initVideoIfNeed", "keyIndex:" + index + " releasePlayer done");
        }
        VideoConfig.getInstance().createPlayer(contextRef.get(), getIndex(), playerListener);
        VideoConfig.getInstance().attachVideoView(videoContainer, getIndex());
        // clearAnimation drops any view animation left on the container; the alpha fades use
        // ValueAnimator and are not affected by it.
        videoContainer.clearAnimation();
    }

    /**
     * Update listener for the fade-out. The container becomes GONE only when the value is exactly
     * 0, which for a 1 to 0 animation is its last frame, so a finished fade leaves it hidden
     * rather than just transparent.
     */
    private void onFadeOutUpdate(ValueAnimator animation) {
        if ((float) 0 == (float) animation.getAnimatedValue()) {
            videoContainer.setVisibility(View.GONE);
        }
        videoContainer.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Fade-in counterpart: the first frame of a 0 to 1 animation carries 0, so the container is
     * made visible at the start and alpha then rises.
     */
    private void onFadeInUpdate(ValueAnimator animation) {
        if ((float) 0 == (float) animation.getAnimatedValue()) {
            videoContainer.setVisibility(View.VISIBLE);
        }
        videoContainer.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Each of these three readers returns the raw textStyle JSON string from the layout data; the
     * mask colour, card id and text mask colour parsers each parse it again for their own key.
     */
    private static String getTextStyleForMask(final JsonMap it) {
        return it.optString("textStyle");
    }

    private static String getTextStyleForId(final JsonMap it) {
        return it.optString("textStyle");
    }

    private static String getTextStyleForTextColor(final JsonMap it) {
        return it.optString("textStyle");
    }

    /**
     * Runs on the shared executor, not the main thread, with the activity, expanded state and tap
     * time captured in handleClick.
     */
    private static void backToKeyguardTask(FlexibleLayoutContext flContext, boolean isExpand, long sTime) {
        MagazineUtils2.backToKeyguard(flContext.getActivity(), isExpand, sTime);
    }

    /**
     * Body of playRunnable. Starts only if this card's key index is still the current one, since
     * the post may run after the user paged away. The play flag is set before the traffic tip
     * check so that check receives true; then the player starts and the video fades in.
     */
    private void runPlayTask() {
        int curKeyIndexId = MagazinePageManager.getInstance().getCurrentKeyIndexId();
        Logger.infoEvent(TAG, "playRunnable run", "keyIndex:" + getIndex() + " curKeyIndexId:" + curKeyIndexId);
        if (getIndex() == curKeyIndexId) {
            setPlayTrigger();
            MagazinePreferences.showTrafficTipIfNeeded(contextRef, triggerPlayFlag);
            VideoConfig.getInstance().startPlay(getIndex(), true);
            fadeInVideo();
        }
    }

    /**
     * Only pictures for which isSupper is true switch the wallpaper here.
     */
    private static void switchWallpaperIfNeeded(BigPictureInfo pictureInfo) {
        if (pictureInfo.isSupper()) {
            MagazinePageManager.getInstance().switchWallpaper();
        }
    }

    /**
     * Run on the shared executor from onConfigChanged; missing picture info does nothing.
     */
    private void applyCurrentPictureInfo() {
        MagazinePageManager.getInstance().getPictureInfo(getIndex())
            .ifPresent(MagazineBackgroundCard::switchWallpaperIfNeeded);
    }

    /**
     * Reports a wallpaper switch for the picture, stamped with the current time, only when
     * MagazineUtils2 allows reporting.
     */
    private static void reportWallpaperSwitch(BigPictureInfo pictureInfo) {
        if (MagazineUtils2.shouldReportWallpaperSwitch()) {
            BigPictureReporter.reportSwitchEvent("Switch Wallpaper", false, pictureInfo,
                System.currentTimeMillis());
        }
    }

    /**
     * Callback for TextAnnouncer; null or empty text produces no accessibility announcement.
     */
    private void announceText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rootView.announceForAccessibility(text);
        }
    }

    /**
     * Returns the detector's result, so the root view reports a touch as handled only when the
     * detector does.
     */
    private boolean onRootTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // A finishing or destroyed activity ends the pass before any trace starts; a non-activity
        // context skips this check.
        if (contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.debug(TAG, "loadImage, activity is unavailable, return");
                return;
            }
        }
        // A new event for each pass, so stopTrace in loadImageOnUiThread closes only the latest
        // trace.
        loadEvent = new ImageLoadEvent();
        BackgroundCardData cardData = getData();
        if (cardData == null) {
            Logger.debug(TAG, "loadImage cardData == null");
            loadEvent.setResultCode(1)
                .setDescInfo("loadImage cardData == null").reportAsync(1);
            return;
        }
        // When there is no data, the failed event is reported and the method returns without
        // clearing the skip-default flag.
        loadEvent.initData(cardData.getKeyIndex()).startTrace();
        cacheDrawable = ImageCacheManager.getInstance().getCachedImage(cardData.getKeyIndex()).orElse(null);
        BigPictureInfo pictureInfo = MagazinePageManager.getInstance().getPictureInfo(getIndex()).orElse(null);
        updateInfoFields(pictureInfo);
        boolean supperWallpaper = pictureInfo != null && pictureInfo.isSupper();
        Logger.debug(TAG, "BigPictureInfo drawable is null:  " + (cacheDrawable == null));
        // A cached drawable is used only when the picture is not supper. Example: key index 5
        // cached and not supper gives data source 2 and an immediate show; supper or uncached
        // gives data source 0 and an async load.
        if (cacheDrawable != null && !supperWallpaper) {
            Logger.debugEvent(TAG, "slidePage", "get drawable from cache,keyIndexId is:"
                + cacheDrawable.getKeyIndex() + ",cacheIndexId is:" + cardData.getCacheIndex());
            loadEvent.setDataSource(2);
            // Refreshes the shared map so onShow and getCachedDrawable see this drawable.
            CACHE_DRAWABLES.put(cardData.getKeyIndex(), new WeakReference<>(cacheDrawable));
            loadImageOnUiThread(cacheDrawable);
        } else {
            Logger.debugEvent(TAG, "slidePage", "can't get drawable from cache,keyIndexId is:"
                + cardData.getKeyIndex());
            loadEvent.setDataSource(0);
            // onLoadedOnUi replaces whatever is on screen, the placeholder included, with the
            // loaded drawable; onLoaded only stores it in the shared map under the data's key
            // index.
            MagazineDrawableLoader.loadDrawableAsync(cardData, false, new LoadDrawableRunnable.LoadCallback() {
                @Override
                public void onLoadedOnUi(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable magazineDrawable) {
                    MagazineBackgroundCard.this.cacheDrawable = magazineDrawable;
                    MagazineBackgroundCard.this.defaultImageShown = true;
                    MagazineBackgroundCard.this.loadImageOnUiThread(magazineDrawable);
                }

                @Override
                public void onLoaded(LoadDrawableRunnable.LoadBean loadBean, MagazineDrawable magazineDrawable) {
                    CACHE_DRAWABLES.put(cardData.getKeyIndex(), new WeakReference<>(magazineDrawable));
                }
            });
            try {
                Logger.debug(TAG, "pictureInfo = " + (pictureInfo != null) + ", supperWallpaper = " + supperWallpaper);
                Context context = contextRef.get();
                if (context != null) {
                    // One-shot flag on the activity: when set, no placeholder is built for this
                    // pass and the flag is consumed here.
                    if (MagazineMainActivity.skipDefaultImage) {
                        MagazineMainActivity.skipDefaultImage = false;
                        return;
                    }

                    // The placeholder is a bitmap filled with one resource colour.
                    MagazineDrawable defaultDrawable = MagazineDrawable.fromBitmap(context,
                        BitmapUtils.createColorBitmap(
                            contextRef.get().getResources().getColor(R.color.magazine_card_default_image_color)));

                    // cacheDrawable is non-null here when a cached picture was bypassed because it
                    // is supper, and it is then shown directly. When the placeholder cannot be
                    // built and nothing is cached, null is passed and loadImageOnUiThread records
                    // the failure.
                    if (defaultDrawable == null || cacheDrawable != null) {
                        defaultImageShown = true;
                        loadImageOnUiThread(cacheDrawable);
                    } else {
                        // Skipped once a real image has been shown. The placeholder also goes into
                        // the shared map, so onShow and getCachedDrawable see it until onLoaded
                        // stores the loaded drawable.
                        if (!defaultImageShown) {
                            Logger.debugEvent(TAG, "slidePage", "loading default image");
                            CACHE_DRAWABLES.put(cardData.getKeyIndex(), new WeakReference<>(defaultDrawable));
                            loadImageOnUiThread(defaultDrawable);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "generate defaultImage Exception");
            } catch (OutOfMemoryError error) {
                Logger.error(TAG, "generate defaultImage OutOfMemoryError");
            }
        }
        // Cleared after either branch so the one-shot flag does not carry over to the next pass.
        MagazineMainActivity.skipDefaultImage = false;
    }

    /**
     * Final step of each image load. A null drawable or a missing image view closes the trace with
     * result 1 and changes nothing. Otherwise it sets the drawable, closes the trace with result
     * 0, marks the magazine as having a loaded image and, when this card is at the initial page,
     * tells a PageLoadListener host.
     */
    private void loadImageOnUiThread(MagazineDrawable magazineDrawable) {
        if (magazineDrawable == null) {
            Logger.warn(TAG, "load image error, drawable is null");
            if (loadEvent != null) {
                loadEvent.setResultCode(1)
                    .setDescInfo("load image error, drawable is null").stopTrace();
            }
            return;
        }

        if (imageView == null) {
            Logger.warn(TAG, "load image error, imageView is null");
            if (loadEvent != null) {
                loadEvent.setResultCode(1)
                    .setDescInfo("load image error, imageView is null").stopTrace();
            }
            return;
        }
        if (loadEvent != null) {
            loadEvent.setResultCode(0).stopTrace();
        }
        imageView.setImageDrawable(magazineDrawable);
        MagazineManager.getInstance().setImageLoaded(true);
        // Example: data index 3 with initial page index 3 gives true and notifies the host; any
        // other index gives false.
        boolean isInitPicLoaded = getDataIndex() == MagazinePageManager.getInstance().getInitPageIndex();
        Logger.info(TAG, "index:" + getDataIndex() + ",loadImageOnUiThread isInitPicLoaded:"
            + isInitPicLoaded + ",keyIndexId:" + index);
        if (contextRef.get() instanceof PageLoadListener && isInitPicLoaded) {
            ((PageLoadListener) contextRef.get()).onInitPictureLoaded(true);
        }
    }

    /**
     * 播放出错或结束后 展示静态图片
     */
    private void showStaticImage() {
        // Clears the play flag first so later network callbacks stop resuming this player, then
        // restores the cached picture if its weak reference is still alive.
        clearPlayTrigger();
        getCachedDrawable(index).ifPresent(imageView::setImageDrawable);
        // While paused the container is hidden at once; otherwise it fades out over 400 ms.
        if (isPaused()) {
            videoContainer.setVisibility(View.GONE);
        } else {
            fadeOutVideo();
        }
    }

    /**
     * Cancels and drops both animators so no update listener touches the container after the
     * player is released.
     */
    private void cancelAnimators() {
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
    }

    private void clearPlayTrigger() {
        triggerPlayFlag = false;
    }

    private void setPlayTrigger() {
        triggerPlayFlag = true;
    }

    /**
     * Marks the pager scroll state idle TIMER_DELAY ms after onShow set it to settling. The
     * TimerTask runs on the Timer's own background thread, and one Timer is reused until
     * cancelTimer discards it.
     */
    private void scheduleDelayedPlay() {
        Logger.debug(TAG, "schedule start");
        if (timer == null) {
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.debug(TAG, "schedule run");
                MagazinePagerManager.getInstance().setScrollType(ViewPager2.SCROLL_STATE_IDLE);
            }
        }, TIMER_DELAY);
    }

    /**
     * Returns true when there is nothing to play or the device is excluded: missing picture info,
     * missing video info, a null or literal-null URL, a size of zero or less, a tablet or a
     * foldable. Only a phone with a complete video entry gets false. initVideoIfNeed, markResumed,
     * handleMessage and onHide check it first.
     */
    private boolean isVideoUnsupported() {
        final BigPictureInfo pictureInfo = MagazinePageManager.getInstance().getPictureInfo(index).orElse(null);
        if (pictureInfo == null) {
            Logger.warn(TAG, "unSupportPlayVideo pictureInfo is null");
            return true;
        }
        final BigPictureInfo.VideoInfo videoInfo = pictureInfo.getVideo();
        if (videoInfo == null) {
            Logger.debug(TAG, "unSupportPlayVideo videoInfo is null");
            return true;
        }
        if (StringHelper.isNullOrLiteralNull(videoInfo.getUrl())) {
            Logger.debug(TAG, "unSupportPlayVideo url is empty");
            return true;
        }
        if (videoInfo.getSizeBytes() <= 0) {
            Logger.debug(TAG, "unSupportPlayVideo size is error");
            return true;
        }
        if (DeviceUtils.isTablet()) {
            Logger.debug(TAG, "unSupportPlayVideo isTablet");
            return true;
        }
        if (DeviceUtils.isFoldableDisplay()) {
            Logger.debug(TAG, "unSupportPlayVideo isFoldableDisplay");
            return true;
        }
        Logger.debug(TAG, "supportPlayVideo");
        return false;
    }

    /**
     * Replaces plain click handling with a gesture detector on the root view, so handleClick runs
     * only on a completed single tap. Nothing is installed when the context is null or the root
     * view was not inflated, so createCardView must have run first.
     */
    @Override
    protected void setClickAction(FlexibleLayoutContext flContext) {
        super.setClickAction(flContext);
        if (flContext == null) {
            Logger.warn(TAG, "setClickAction error, context is null");
            return;
        }

        if (rootView != null) {
            gestureDetector = new GestureDetector(flContext.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Logger.info(TAG, "onSingleTapUp");
                    handleClick(flContext);
                    return true;
                }
            });
            rootView.setOnTouchListener(this::onRootTouch);
        }
    }

    /**
     * Reuses the animator: a running fade is cancelled and its old listener removed before a new
     * one is added, so each start has exactly one update listener.
     */
    private void fadeOutVideo() {
        if (fadeOutAnimator == null) {
            fadeOutAnimator = createFadeAnimator(1f, 0f);
        } else {
            fadeOutAnimator.cancel();
            fadeOutAnimator.removeAllUpdateListeners();
        }
        fadeOutAnimator.addUpdateListener(this::onFadeOutUpdate);
        fadeOutAnimator.start();
    }

    /**
     * Same reuse rule as fadeOutVideo, animating alpha from 0 to 1.
     */
    private void fadeInVideo() {
        if (fadeInAnimator == null) {
            fadeInAnimator = createFadeAnimator(0f, 1f);
        } else {
            fadeInAnimator.cancel();
            fadeInAnimator.removeAllUpdateListeners();
        }
        fadeInAnimator.addUpdateListener(this::onFadeInUpdate);
        fadeInAnimator.start();
    }

    /**
     * With no picture info the previous identifiers stay, and later reports reuse them.
     */
    private void updateInfoFields(BigPictureInfo pictureInfo) {
        if (pictureInfo != null) {
            mediaId = pictureInfo.getImageId();
            sourceId = pictureInfo.getDescriptionInfo().getContentId();
        }
    }

    /**
     * Cancelling discards queued tasks, so a pending idle-state update from scheduleDelayedPlay is
     * dropped.
     */
    private void cancelTimer() {
        Logger.debug(TAG, "cancel timer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Linear 400 ms float animation; for example, a fade from 1 to 0 reaches 0.5 at 200 ms.
     */
    private ValueAnimator createFadeAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Inflates the card layout and keeps the mask container, image view and video container for
     * later updates, and stores the context weakly in contextRef for the rest of the card. A null
     * context returns a bare view built on the application context. If inflation fails, rootView
     * becomes null and a bare view is returned.
     */
    @Override
    protected View createCardView(FlexibleLayoutContext flContext, ViewGroup itemView) {
        if (flContext == null) {
            Logger.warn(TAG, "initRootView: flContext is null");
            return new View(AppContext.getContext());
        }
        Logger.debugEvent(TAG, "initRootView:", "pagerIndex:" + getDataIndex());
        View view = null;
        contextRef = new WeakReference<>(flContext.getContext());
        try {
            view = LayoutInflater.from(contextRef.get())
                .inflate(R.layout.magazine_background_layout, itemView, false);
        } catch (InflateException e) {
            Logger.error(TAG, "initRootView background card InflateException");
        }
        if (view != null) {
            this.maskContainer = view.findViewById(R.id.background_mask_container);
            this.imageView = view.findViewById(R.id.background_image_view);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            this.videoContainer = view.findViewById(R.id.video_container);
        }
        rootView = view;
        if (view != null) {
            return view;
        }
        Logger.warn(TAG, "initRootView: view is null");
        return new View(flContext.getContext());
    }

    /**
     * Reloads the picture for the new configuration; only the card at the pager's current item
     * re-checks the wallpaper switch, on the shared executor.
     */
    @Override
    public void onConfigChanged(@NonNull Configuration newConfig) {
        Logger.debug(TAG, "onConfigurationChanged");

        loadImage();
        if (getDataIndex() == MagazinePagerManager.getInstance().getCurrentItem2()) {
            AppContext.getExecutor().execute(this::applyCurrentPictureInfo);
        }
    }

    @NonNull
    @Override
    public void onLifecycleEvent(@NonNull Lifecycle.Event lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
            boolean isContains = VideoConfig.getInstance().containsVideoView(index);
            Logger.debugEvent(TAG, "onOtherLifeCycle",
                "activity destroy keyIndexId:" + index + " has videoView cache:" + isContains);
            VideoAutoPlayManager.getInstance().removeListener(this);
            if (isContains) {
                cancelAnimators();
                VideoConfig.getInstance().releasePlayer(index);
                BigPictureReporter.reportPlayEnd("main",
                    mediaId, sourceId, 3);
            }
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        MagazinePageManager.getInstance().getPictureInfo(index)
            .ifPresent(MagazineBackgroundCard::reportWallpaperSwitch);
        if (isVideoUnsupported()) {
            Logger.infoEvent(TAG, "onResume", "unSupportPlayVideo");
            return;
        }
        Logger.info(TAG, "onResume triggerPlayFlag:" + triggerPlayFlag
            + " isJumpDetail:" + jumpedToDetail + " keyIndexId:" + index);
        if (triggerPlayFlag && jumpedToDetail) {
            getCachedDrawable(index).ifPresent(imageView::setImageDrawable);
        }
        VideoConfig.getInstance().attachVideoView(videoContainer, index);
        if (!VideoAutoPlayManager.getInstance().canAutoPlay(contextRef)) {
            Logger.infoEvent(TAG, "onResume", "no auto play keyIndex:" + index);
            return;
        }
        if (triggerPlayFlag) {
            VideoConfig.getInstance().resume(index);
        } else {
            videoContainer.post(playRunnable);
        }
        jumpedToDetail = false;
    }

    /**
     * Re-evaluates the mobile-data traffic tip with the current play state.
     */
    @Override
    public void onChangedFromWifiToMobile() {
        Logger.info(TAG, "onChangedFromWifiToMobile");
        MagazinePreferences.showTrafficTipIfNeeded(contextRef, triggerPlayFlag);
    }

    @Override
    protected void setData(FlexibleLayoutContext flContext, DataGroup itemData, BackgroundCardData data) {
        index = data.getKeyIndex();
        super.setData(flContext, itemData, data);
        Logger.debugEvent(TAG, "setData ", "keyIndexId:" + index);
        loadImage();
        if (maskContainer != null) {
            Logger.debug(TAG, "getTextMaskColor = " + getTextMaskColor(data)
                + ", getCardId = " + getCardId(data));
            maskContainer.updateTextMask(getCardId(data), getTextMaskColor(data));
            maskContainer.updateBottomMask(getMaskColor(data));
        }
    }

    @Override
    public void onShow(boolean isDragging) {
        super.onShow(isDragging);
        VideoAutoPlayManager.getInstance().addListener(this);
        videoContainer.setVisibility(View.GONE);
        clearPlayTrigger();
        MagazinePagerManager.getInstance().setScrollType(ViewPager2.SCROLL_STATE_SETTLING);
        scheduleDelayedPlay();
        ImageCacheManager.getInstance().preCacheImages(
            MagazinePagerManager.getInstance().getCurrentItem2(), 2);
        BackgroundCardData data = getData();
        int keyIndexId = data.getKeyIndex();
        Logger.info(TAG, "MagazineBackgroundCard show:" + keyIndexId);
        MagazinePageManager.getInstance().setCurrentKeyIndexId(keyIndexId);
        CardDataSource.getInstance().onCardShown(keyIndexId);
        // With the business switch off, the wallpaper is switched on every show; with it on, this
        // step is skipped.
        if (!BusinessTypeSwitch.isEnabled()) {
            MagazinePageManager.getInstance().switchWallpaper();
        }
        // A missing entry or a collected weak reference gives null here, and the backdrop is left
        // unchanged.
        Drawable drawable = Optional.ofNullable(CACHE_DRAWABLES.get(keyIndexId)).map(Reference::get).orElse(null);
        if (contextRef.get() instanceof MagazineMainActivity && drawable != null) {
            // A new drawable from the constant state gives the backdrop its own instance; the cast
            // requires that instance to be a BitmapDrawable.
            Drawable newDrawable = drawable.getConstantState().newDrawable();
            MagazineDrawable magazineDrawable = MagazineDrawable.fromIndexedBitmap(contextRef.get(),
                ((BitmapDrawable) newDrawable).getBitmap(), keyIndexId);
            ((MagazineMainActivity) contextRef.get()).setBackdropDrawable(magazineDrawable);
        }
        Logger.debugEvent(TAG, "viewPager", "onShow:keyIndexId is:"
            + keyIndexId + ",cacheIndexId is:" + data.getCacheIndex()
            + ",isDragging:" + isDragging);
        if (rootView != null) {
            TextAnnouncer.requestAnnouncement(rootView.getContext(), this::announceText);
        }

        initVideoIfNeed();
    }

    @Override
    public void onDragScrollEnd(int dragStartIndex, int endPageIndex) {
        Logger.debugEvent(TAG, "onDragScrollEnd", "dragStartIndex:" + dragStartIndex
            + " endPageIndex:" + endPageIndex + " keyIndexId:" + index);
        if (endPageIndex != dragStartIndex) {
            int curKeyIndexId = MagazinePageManager.getInstance().getCurrentKeyIndexId();
            if (index == curKeyIndexId) {
                Logger.debugEvent(TAG, "onDragScrollEnd", "start new play");
            } else {
                boolean isContains = VideoConfig.getInstance().containsVideoView(index);
                Logger.debugEvent(TAG, "onDragScrollEnd", "is cache contains videoView " + index + " " + isContains);
                if (isContains) {
                    cancelAnimators();
                    VideoConfig.getInstance().releasePlayer(getIndex());
                    BigPictureReporter.reportPlayEnd("main", mediaId, sourceId, 2);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 30) {
            Logger.info(TAG, "handleMessage launchDetail keyIndexId:" + index
                + " curIndexId:" + MagazinePageManager.getInstance().getCurrentKeyIndexId());
            if (isVideoUnsupported()) {
                return false;
            }
            if (!VideoAutoPlayManager.getInstance().canAutoPlay(contextRef)) {
                return false;
            }
            if (MagazinePageManager.getInstance().getCurrentKeyIndexId() == index) {
                videoContainer.removeCallbacks(playRunnable);
                Logger.info(TAG, "handleMessage isPlaying:" + triggerPlayFlag);
                jumpedToDetail = true;
                // Cancels any queued start and, only if the card is playing, pauses the player and
                // puts its current frame into the image view; a null frame leaves the picture as
                // it was.
                if (triggerPlayFlag) {
                    VideoConfig.getInstance().pause(getIndex());
                    Bitmap bitmap = VideoConfig.getInstance().getCurrentFrame(getIndex());
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        } else if (msg.what == 32) {
            BigPictureInfo pictureInfo = MagazinePageManager.getInstance().getPictureInfo(getIndex()).orElse(null);
            boolean supperWallpaper = pictureInfo != null && pictureInfo.isSupper();
            if (supperWallpaper) {
                Logger.info(TAG, "handle message shot_live_finish");
                MagazineManager.getInstance().setLiveShotFinished(true);
                loadImage();
            }
        } else {
            super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void onHide(int isDragging) {
        Logger.debug(TAG, "onHide keyIndexId:" + index);
        super.onHide(isDragging);
        VideoAutoPlayManager.getInstance().removeListener(this);
        if (isVideoUnsupported()) {
            return;
        }
        videoContainer.removeCallbacks(playRunnable);
        VideoConfig.getInstance().detachListener(index, playerListener);
    }

    @Override
    public void onPositionChanged(int isDragging) {
        super.onPositionChanged(isDragging);
        Logger.debugEvent(TAG, "onDestroy", "keyIndexId:" + index);
        cancelTimer();
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        videoContainer.removeCallbacks(playRunnable);
    }

    @Override
    public void onNetChanged(boolean isMobileTraffic) {
        Logger.infoEvent(TAG, "onNetChanged", "triggerPlayFlag:" + triggerPlayFlag
            + " isMobileTraffic:" + isMobileTraffic + " keyIndexId:" + index);
        if (!isMobileTraffic) {
            MagazinePreferences.setShowTrafficTip(contextRef.get(), true);
        }
        if (triggerPlayFlag) {
            boolean autoPlay = VideoAutoPlayManager.getInstance().canAutoPlay(contextRef);
            Logger.infoEvent(TAG, "onNetChanged", "net available autoPlay:" + autoPlay);
            if (autoPlay) {
                // Fades in only when the container is hidden, so a visible video is not restarted
                // from alpha 0.
                if (videoContainer.getVisibility() == View.GONE) {
                    AppContext.getMainHandler().post(this::fadeInVideo);
                }
                VideoConfig.getInstance().resume(getIndex());
            } else {
                AppContext.getMainHandler().post(this::fadeOutVideo);
            }
        } else {
            // 当前卡片未被设置为视频播放模式 且未创建过VideoView 直接初始化视频
            if (VideoConfig.getInstance().getVideoView(getIndex()) != null) {
                Logger.infoEvent(TAG, "onNetChanged", "has created videoView resume play");
                if (videoContainer.getVisibility() == View.GONE) {
                    AppContext.getMainHandler().post(this::fadeInVideo);
                }
                VideoConfig.getInstance().resume(getIndex());
            } else {
                Logger.infoEvent(TAG, "onNetChanged", "create videoView and play");
                AppContext.getMainHandler().post(this::initVideoIfNeed);
            }
        }
    }

    @Override
    public void onNetLost() {
        Logger.infoEvent(TAG, "onNetLost", "keyIndexId:" + index + " triggerPlayFlag:" + triggerPlayFlag);
        if (triggerPlayFlag) {
            VideoConfig.getInstance().pause(getIndex());
        }
    }

    /**
     * Returns null when picture info or video info is missing; the caller also filters out a
     * literal null string.
     */
    private String getVideoUrl() {
        final BigPictureInfo pictureInfo = MagazinePageManager.getInstance().getPictureInfo(index).orElse(null);
        if (pictureInfo != null) {
            final BigPictureInfo.VideoInfo videoInfo = pictureInfo.getVideo();
            if (videoInfo != null) {
                return videoInfo.getUrl();
            }
        }
        return null;
    }

    /**
     * Falls back to black for null data, a missing textStyle or any parse failure; Optional.map
     * turns a null at any step into the default.
     */
    private int getMaskColor(LayoutNode itemData) {
        return Optional.ofNullable(itemData).map(LayoutNode::getData)
            .map(MagazineBackgroundCard::getTextStyleForMask)
            .map(this::parseMaskColor)
            .orElse(DEFAULT_MASK_COLOR);
    }

    /**
     * Parses textStyle as a JSON object and reads bottomMaskColor with Color.parseColor. Example:
     * {"bottomMaskColor":"#80000000"} yields 0x80000000; an empty value, malformed JSON or an
     * unrecognised colour string yields black.
     */
    private int parseMaskColor(String wholeTextStyle) {
        if (TextUtils.isEmpty(wholeTextStyle)) {
            return DEFAULT_MASK_COLOR;
        }
        try {
            JSONObject obj = new JSONObject(wholeTextStyle);
            String bottomMaskColor = obj.optString("bottomMaskColor");
            if (TextUtils.isEmpty(bottomMaskColor)) {
                return DEFAULT_MASK_COLOR;
            }
            try {
                int maskColor = Color.parseColor(bottomMaskColor);
                Logger.debug(TAG, "getBottomMaskColorFromTextStyle bottomMaskColor:"
                    + Integer.toHexString(maskColor));
                return maskColor;
            } catch (IllegalArgumentException exception) {
                Logger.errorWithCause(TAG, "getBottomMaskColorFromTextStyle IllegalArgumentException", exception);
                return DEFAULT_MASK_COLOR;
            }
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "getBottomMaskColorFromTextStyle JSONException", e);
            return DEFAULT_MASK_COLOR;
        }
    }

    /**
     * 获取cardId从textStyle
     * json
     * "textStyle": "{\"id\":\"card2\",\"textMaskColor\":\"#ffffff\"}"
     */
    private String getCardId(LayoutNode itemData) {
        // Falls back to EMPTY_CARD_ID when data, textStyle or its id is missing.
        return Optional.ofNullable(itemData).map(LayoutNode::getData)
            .map(MagazineBackgroundCard::getTextStyleForId)
            .map(MagazineBackgroundCard.this::parseCardId)
            .orElse(EMPTY_CARD_ID);
    }

    /**
     * An empty input, an empty or absent id, or invalid JSON all return EMPTY_CARD_ID; otherwise
     * the id string is returned as given.
     */
    private String parseCardId(String textStyleStr) {
        if (TextUtils.isEmpty(textStyleStr)) {
            Logger.warn(TAG, "getCardId textStyleStr is empty!");
            return EMPTY_CARD_ID;
        }

        try {
            Logger.debug(TAG, "get cardId from textStyleStr, textStyleStr = " + textStyleStr);
            JSONObject obj = new JSONObject(textStyleStr);
            String id = obj.optString("id");
            if (TextUtils.isEmpty(id)) {
                Logger.warn(TAG, "cardId is empty!");
                return EMPTY_CARD_ID;
            }
            return id;
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "get cardId from textStyleStr, JSONException :", e);
            return EMPTY_CARD_ID;
        }
    }

    /**
     * Falls back to NO_COLOR when data, textStyle or textMaskColor is missing or cannot be parsed.
     */
    private int getTextMaskColor(LayoutNode itemData) {
        return Optional.ofNullable(itemData).map(LayoutNode::getData)
            .map(MagazineBackgroundCard::getTextStyleForTextColor)
            .map(MagazineBackgroundCard.this::parseTextMaskColor)
            .orElse(NO_COLOR);
    }

    /**
     * Reads textMaskColor from the textStyle JSON. Example: "#000000" parses to 0xff000000; an
     * empty value, malformed JSON or an unrecognised colour string returns NO_COLOR.
     */
    private int parseTextMaskColor(String wholeTextStyle) {
        if (TextUtils.isEmpty(wholeTextStyle)) {
            Logger.warn(TAG, "getTextMaskColor textStyleStr is empty!");
            return NO_COLOR;
        }

        try {
            Logger.debug(TAG, "get textMaskColor from textStyleStr, textStyleStr = " + wholeTextStyle);
            JSONObject obj = new JSONObject(wholeTextStyle);
            String textMaskColorStr = obj.optString("textMaskColor");
            if (TextUtils.isEmpty(textMaskColorStr)) {
                Logger.warn(TAG, "textMaskColorStr is empty!");
                return NO_COLOR;
            }
            try {
                int textMaskColor = Color.parseColor(textMaskColorStr);
                Logger.debug(TAG, "textMaskColor = " + Integer.toHexString(textMaskColor));
                return textMaskColor;
            } catch (IllegalArgumentException exception) {
                Logger.errorWithCause(TAG, "get textMaskColor from textStyleStr, IllegalArgumentException : ",
                    exception);
                return NO_COLOR;
            }
        } catch (JSONException e) {
            Logger.errorWithCause(TAG, "get textMaskColor from textStyleStr, JSONException :", e);
            return NO_COLOR;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Lookup into the shared map; empty when nothing was stored for the key index or the weak
     * reference has been cleared.
     */
    public static Optional<MagazineDrawable> getCachedDrawable(int keyIndexId) {
        return Optional.ofNullable(CACHE_DRAWABLES.get(keyIndexId)).map(Reference::get);
    }
}
