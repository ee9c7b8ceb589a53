/*
 * Shows a WisePlayer video inside a FrameLayout that stacks a poster, play icon, deeplink card,
 * mute button and error view, with a TextureView inserted beneath them once the player exists. The
 * Activity constructor builds those overlays and polls every 20 ms for the application's player
 * factory. Once the factory is there, it creates the player, wires its callbacks and adds the
 * TextureView. Surface callbacks hand the TextureView to the player, and each frame update runs
 * onDrawLayout, which sizes the view once from the aspect ratio and installs a scroll listener
 * that adds or removes imVideoPlayListener in VideoPlayManager depending on how much of the view
 * is on screen. Shared flags (isPrepared, available, isStart, surfaceSized, hasError, needReload,
 * isSoundOn) carry state between these callbacks. setController must be called before the polling
 * finds the factory, because that step and most callbacks dereference controlView.
 */
package com.huawei.detailpage.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.hms.videokit.player.CreateComponentException;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.hms.videokit.player.WisePlayerFactory;
import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppContext;
import unnamed.ClickThrottler;
import unnamed.CollapseDataManager;
import unnamed.CollectionUtils;
import unnamed.DeeplinkUtil;
import unnamed.DrawableFactory;
import unnamed.DrawableResourceLoader;
import unnamed.FloatParser;
import unnamed.ImageRecycler;
import unnamed.ImageTintHelper;
import unnamed.LogHub;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazinePreferences;
import unnamed.AdUtils;
import unnamed.NetworkStateManager;
import unnamed.ActiveNetworkUtils;
import unnamed.NonNullParam;
import unnamed.NullableParam;
import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;
import unnamed.VideoKitBinder;
import unnamed.ResourceFetcher;
import unnamed.ResourceCallbacks;
import unnamed.NotchUtils;
import unnamed.TaskUtils;
import unnamed.VideoPlayManager;
import unnamed.ViewExposureUtils;

/**
 * 视频播放视图, 对WisePlayer的封装
 */
public class VideoKitPlayView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String LOG_TAG = "VideoKitPlayView";

    /**
     * End margin for the deeplink card when the mute view is INVISIBLE, so the card can sit close
     * to the edge.
     */
    private static final int SMALL_SPACING_DP = 8;

    /**
     * Default end margin for the deeplink card; it keeps the card clear of the mute button, which
     * sits 16 dp from the end and is 20 dp wide.
     */
    private static final int DEEPLINK_END_MARGIN_DP = 44;

    /**
     * Bottom margin for the mute view and deeplink card while the control view is not visible.
     */
    private static final int BOTTOM_MARGIN_SMALL_DP = 12;

    /**
     * Bottom margin while the control view is visible, lifting both buttons above it.
     */
    private static final int BOTTOM_MARGIN_LARGE_DP = 48;

    /**
     * Set only by the Activity constructor; used for runOnUiThread, window keep-screen-on flags,
     * the Wi-Fi check and deeplink handling.
     */
    private Activity activity;

    /**
     * 视频地址
     */
    private String videoPath;

    /**
     * 播放器的回调接口、布局大小变换回调
     * onSizeChanged 处理自适应逻辑
     */
    private VideoKitPlayListener playerReadyListener;

    /**
     * 视频播放器
     */
    private WisePlayer wisePlayer;

    /**
     * 视频控制面板，包括播放器进度条、时间、底部全屏等控制UI
     */
    private VideoKitControlView controlView;

    /**
     * 视频外观 TextureView
     */
    private TextureView textureView;

    /**
     * 视频海报
     */
    private ImageView posterView;

    /**
     * 播放按钮
     */
    private View playIconView;

    /**
     * 出错之后的重试页面
     */
    private View errorView;

    /**
     * 视频比例
     */
    private float aspectRatio = 16f / 9f;

    /**
     * 真实视频宽度
     */
    private int actualWidth;

    /**
     * 真实视频高度
     */
    private int actualHeight;

    /**
     * 用于获取视频截图
     */
    private MediaMetadataRetriever metadataRetriever;

    /**
     * 是否自适应，视频自适应满屏
     */
    private boolean isFullScreen;

    /**
     * 用于维护此控件的状态
     */
    private boolean needReload;

    /**
     * Set by showError and cleared by a retry; while true, shouldPause returns true.
     */
    private boolean hasError;

    /**
     * Kept so the previous listener can be removed before onDrawLayout registers a new one, and
     * again in release.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; shouldPause and the
     * visibility callback require it.
     */
    private boolean available;

    /**
     * Surface kept when onSurfaceTextureDestroyed returns false; it is reattached when the surface
     * comes back and released in releasePlayer.
     */
    private SurfaceTexture savedSurfaceTexture;

    /**
     * Last value passed to setVolume while a player existed.
     */
    private float volumeScale;

    /**
     * Set by the player's ready callback; onPlay waits on it, and shouldPause treats false as a
     * reason to pause.
     */
    private boolean isPrepared;

    private View muteView;

    /**
     * 视频右下角弹窗, 仅在满足跳转条件下显示
     */
    private View deeplinkCard;

    /**
     * 屏幕高度
     */
    private int screenHeight = 0;

    private RelativeLayout deeplinkContainer;

    /**
     * Set by bindDeeplink when the text or link list is empty; startPlayback and seekTo then leave
     * the deeplink card hidden.
     */
    private boolean isDeeplinkHiddenDueToEmptyData;

    private boolean isInitialMuted = true;

    /**
     * Once set, reportCardClick reports later clicks with type 0 instead of 1 or 2.
     */
    private boolean isDeeplinkClicked = false;

    /**
     * Makes the scroll listener send its exposure report at most once for this view.
     */
    private boolean isBigPictureReported = false;

    /**
     * Marks a pause caused by the window going GONE, so playback listeners are restored only for
     * that case when the window returns.
     */
    private boolean pausedByWindow = false;

    /**
     * Set by startPlayback; stops the ready callback and surface resizing from bringing the poster
     * and play icon back.
     */
    private boolean isStart = false;

    /**
     * Set on the first surface size change; the ready callback shows the poster and play icon only
     * after it.
     */
    private boolean surfaceSized = false;

    /**
     * Pairs suspendPlayback with resumePlayback so the player is suspended at most once before
     * each resume.
     */
    private boolean suspended = false;

    // 注册到VideoPlayManager的播放回调
    private VideoPlayManager.VideoPlayListener imVideoPlayListener;

    private Boolean showUpFlag = Boolean.FALSE;

    /**
     * Read as two things: whether the mute button is offered, and, in toggleMute, whether volume
     * is currently 0; when true at player creation the player starts at volume 0.
     */
    private Boolean isSoundOn = Boolean.TRUE;

    /**
     * 设置视频海报宽高比
     *
     * @param aspectRatio 宽高比值
     */
    public void setAspectRatio(float aspectRatio) {
        // Width divided by height; onDrawLayout uses it only while actualHeight is 0, and
        // updatePosterCrop uses it on each call.
        this.aspectRatio = aspectRatio;
    }

    /**
     * 同步海报裁剪尺寸，使海报的裁剪尺寸和视频尺寸一致
     */
    private void updatePosterCrop() {
        // synchronizing the crop size so it match the video size
        if (posterView.getDrawable() instanceof BitmapDrawable) {
            // Only a BitmapDrawable poster is cropped; other Drawable types are left as they are.
            Bitmap bitmap = ((BitmapDrawable) posterView.getDrawable()).getBitmap();
            final int originWidth = bitmap.getWidth();
            final int originHeight = bitmap.getHeight();
            int optWidth = originWidth;
            int optHeight = originHeight;
            // Example with aspectRatio 16/9: a 1000x1000 bitmap has 1000 >= 562.5, so optHeight
            // becomes 562; a 1920x800 bitmap has 800 < 1080, so optWidth becomes 1422.
            if (originHeight >= originWidth / aspectRatio) {
                optHeight = (int) (optWidth / aspectRatio);
            } else {
                optWidth = (int) (originHeight * aspectRatio);
            }
            // Offsets center the crop, e.g. (1000 - 562) / 2 = 219 rows off the top; Math.min
            // keeps the crop inside the source bitmap.
            Bitmap optBitmap = Bitmap.createBitmap(bitmap, (int) ((originWidth - optWidth) / 2f),
                (int) ((originHeight - optHeight) / 2f), Math.min(originWidth, optWidth),
                Math.min(originHeight, optHeight));
            posterView.setImageBitmap(optBitmap);
        }
    }

    /**
     * Null-safe; empties and hides the container and drops its click listener so showDeeplinkView
     * starts from a clean state.
     */
    private void clearDeeplinkContainer() {
        if (deeplinkContainer == null) {
            return;
        }
        deeplinkContainer.removeAllViews();
        deeplinkContainer.setVisibility(GONE);
        deeplinkContainer.setOnClickListener(null);
    }

    /**
     * Inflated without a parent, so only the params built here apply: 20 dp tall, bottom-right, 48
     * dp up and 44 dp from the end. It stays GONE until playback or a seek shows it.
     */
    private void addDeeplinkCard() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        deeplinkCard = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_deeplink_card, null);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.height = AdUtils.dpToPx(getContext(), 20);
        params.bottomMargin = AdUtils.dpToPx(getContext(), BOTTOM_MARGIN_LARGE_DP);
        params.setMarginEnd(AdUtils.dpToPx(getContext(), DEEPLINK_END_MARGIN_DP));
        addView(deeplinkCard, params);
        deeplinkCard.setVisibility(GONE);
    }

    /**
     * A 20x20 dp button placed 16 dp from the bottom and end, GONE until playback starts; tapping
     * it runs toggleMute.
     */
    private void addMuteView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        muteView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_mute, null);
        ImageButton muteButton = muteView.findViewById(R.id.video_mute_button);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.height = AdUtils.dpToPx(getContext(), 20);
        params.width = AdUtils.dpToPx(getContext(), 20);
        params.bottomMargin = AdUtils.dpToPx(getContext(), 16);
        params.setMarginEnd(AdUtils.dpToPx(getContext(), 16));
        addView(muteView, params);
        muteView.setVisibility(GONE);
        muteButton.setOnClickListener(this::onMuteClick);
    }

    /**
     * Full-size overlay kept INVISIBLE, so it still takes layout, until the ready or surface-size
     * callbacks show it; its button routes to onPlayClick.
     */
    private void addPlayIcon() {
        playIconView = LayoutInflater.from(getContext()).inflate(R.layout.video_paly_icon, null);
        ImageView playButton = playIconView.findViewById(R.id.video_play_button);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(playIconView, params);
        playIconView.setVisibility(INVISIBLE);
        playButton.setOnClickListener(this::onPlayClick);
    }

    /**
     * Full-size ImageView that stays INVISIBLE until the ready or surface-size callbacks or a
     * loaded frame make it visible.
     */
    private void addPoster() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        posterView = new ImageView(getContext());
        addView(posterView, params);
        posterView.setVisibility(INVISIBLE);
    }

    /**
     * The retry icon is tinted with the tertiary color, and a tap anywhere on the view retries; it
     * stays GONE until showError.
     */
    private void addErrorView() {
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.video_error_view, null);
        ImageView imageView = errorView.findViewById(R.id.video_retry_button);
        ImageTintHelper.applyTint(imageView, ColorStateList.valueOf(ContextCompat.getColor(
            getContext(), R.color.emui_color_tertiary)));
        errorView.setOnClickListener(this::onRetryClick);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, errorParams);
        errorView.setVisibility(GONE);
    }

    /**
     * Polls every 20 ms on the main handler until the application's player factory exists, then
     * builds the player and its surface. A CreateComponentException is logged and ends the polling
     * without a player.
     */
    private void initPlayerWhenReady() {
        Handler handler = AppContext.getMainHandler();
        // The app's player factory is made once; the player waits for it below.
        MagazineApplication.getInstance().schedulePlayerInit();
        // create wisePlayer
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MagazineApplication.getInstance().getPlayerFactory() == null) {
                        // Reposting the same runnable keeps polling for as long as the factory is
                        // null; there is no retry limit.
                        handler.postDelayed(this, 20);
                    } else {
                        wisePlayer = MagazineApplication.getInstance().getPlayerFactory().createWisePlayer();
                        // Listeners are attached right after creation, before any URL is set, so
                        // the ready and error callbacks cannot be missed.
                        setPlayerListeners();
                        // set controlView and wisePlayer
                        controlView.setWisePlayer(wisePlayer);
                        // With isSoundOn true, the player starts at volume 0.
                        if (isSoundOn) {
                            setVolume(0);
                        }
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;
                        // The TextureView is created only once the player exists, so the surface
                        // callbacks find a player to attach to.
                        textureView = new TextureView(getContext());
                        textureView.setSurfaceTextureListener(VideoKitPlayView.this);
                        // Index 0 puts the video beneath the poster, play icon, buttons and error
                        // view added by the constructor.
                        addView(textureView, 0, params);
                        textureView.setVisibility(VISIBLE);
                        if (playerReadyListener != null) {
                            playerReadyListener.onPlayerCreated();
                        }
                    }
                } catch (CreateComponentException e) {
                    Logger.e(LOG_TAG, "CreateComponentException: " + e);
                }
            }
        }, 20);
    }

    private void onMuteClick(View view) {
        toggleMute();
    }

    /**
     * Clears the manual-pause mark before the listener is handed to VideoPlayManager as the play
     * listener.
     */
    private void onPlayClick(View view) {
        VideoPlayManager.removeManualPause(imVideoPlayListener);
        VideoPlayManager.setPlayListener(imVideoPlayListener);
    }

    private void onRetryClick(View view) {
        // videoPath is cleared so a later setVideoPath with the same string is not skipped by its
        // equality check. actualHeight = 0 makes onDrawLayout recompute the size.
        videoPath = null;
        actualHeight = 0;
        needReload = true;
        hasError = false;
        // The old player and its surface are released before initPlayerWhenReady starts polling
        // for a new one; VideoKitBinder.bind then rebinds with the current network state.
        releasePlayer();
        initPlayerWhenReady();
        VideoKitBinder.bind(this, NetworkStateManager.getInstance().getNetworkState(),
            controlView, activity);
        // Returns the overlays to the idle look: poster and play icon shown, deeplink card and
        // mute button hidden.
        posterView.setVisibility(VISIBLE);
        playIconView.setVisibility(VISIBLE);
        deeplinkCard.setVisibility(INVISIBLE);
        muteView.setVisibility(INVISIBLE);
    }

    /**
     * Picks the reported type: 0 once a card click has been recorded, otherwise 1 for a union ad
     * and 2 for the rest. For example, a first click on a non-union ad reports 2, and a later
     * click with compliance mode off reports 0.
     */
    private void reportCardClick(Activity activity, boolean isUnionAd, String adId, int dspType) {
        int curDspType;
        if (isDeeplinkClicked) {
            curDspType = 0;
        } else if (isUnionAd) {
            curDspType = 1;
        } else {
            curDspType = 2;
        }
        AdUtils.reportBigPictureShow(activity, "videoKitCard", String.valueOf(curDspType), "0", "5", adId,
            dspType);
    }

    private void onDeeplinkClick(
        Activity activity, DeeplinkData deeplinkData, DeeplinkUtil.DeeplinkCallback callback, View view) {
        if (activity != null) {
            // The clicked mark that changes later reports is recorded only when compliance mode is
            // off, after the current click is reported. Nothing happens without an activity.
            DeeplinkUtil.handleDeeplink(deeplinkData, null, activity, callback,
                (isUnionAd, adId, dspType) -> {
                    reportCardClick(activity, isUnionAd, adId, dspType);
                    if (!AdUtils.isComplianceEnabled()) {
                        isDeeplinkClicked = true;
                    }
                }, false);
        }
    }

    /**
     * A tap on the deeplink container calls updatePlayListeners(true) on the control view.
     */
    private void onDeeplinkContainerClick(View view) {
        controlView.updatePlayListeners(true);
    }

    /**
     * True if any one holds: metered network, no surface, the view's top at or below the screen
     * height (e.g. top 2400 with screenHeight 2400), not yet prepared, or an error shown.
     */
    private boolean shouldPause(Rect localVisibleRect) {
        return NetworkStateManager.getInstance().isMeteredNetwork() || !available
            || localVisibleRect.top >= screenHeight || !isPrepared || hasError;
    }

    /**
     * Stops and releases the player before dropping the reference, then removes the TextureView
     * and releases any kept surface. After this, isPlaying returns false and only
     * initPlayerWhenReady creates a new player.
     */
    private void releasePlayer() {
        // release wisePlayer
        if (wisePlayer != null) {
            wisePlayer.stop();
            wisePlayer.release();
            wisePlayer = null;
        }
        removeView(textureView);
        textureView = null;
        if (savedSurfaceTexture != null) {
            savedSurfaceTexture.release();
        }
        savedSurfaceTexture = null;
    }

    /**
     * Needs a created player; with none it only logs. The error callback routes to showError, the
     * seek-end callback forwards to playerReadyListener, and the ready and play-end callbacks
     * drive the overlays.
     */
    private void setPlayerListeners() {
        // setErrorListener
        if (wisePlayer == null) {
            LogHub.INSTANCE.d(LOG_TAG, "wisePlayer is null, set play Listener fail.");
            return;
        }
        wisePlayer.setErrorListener(new WisePlayer.ErrorListener() {
            @Override
            public boolean onError(WisePlayer wisePlayer, int errType, int errCode) {
                Logger.e(LOG_TAG, "error" + errType + ' ' + errCode);
                showError();
                return false;
            }
        });
        // setEventListener
        wisePlayer.setEventListener(new WisePlayer.EventListener() {
            @Override
            public boolean onEvent(WisePlayer wisePlayer, int eventId, int param1, Object param2) {
                // callback as needed
                return false;
            }
        });
        // setLoadingListener
        wisePlayer.setLoadingListener(new WisePlayer.LoadingListener() {
            @Override
            public void onStartPlaying(WisePlayer wisePlayer) {
                // Loading began
            }

            @Override
            public void onLoadingUpdate(WisePlayer wisePlayer, int percent) {
                // Loading percent
            }
        });
        // setSeekEndListener
        wisePlayer.setSeekEndListener(new WisePlayer.SeekEndListener() {
            @Override
            public void onSeekEnd(WisePlayer wisePlayer) {
                if (playerReadyListener != null) {
                    playerReadyListener.onSeekEnd2();
                }
            }
        });

        // setReadyListeners
        wisePlayer.setReadyListener(new WisePlayer.ReadyListener() {
            @Override
            public void onReady(WisePlayer player) {
                // isPrepared is set before onLoaded wakes a waiting onPlay, so the UI sees the
                // prepared state; the UI work itself is posted through runOnUiThread.
                isPrepared = true;
                imVideoPlayListener.onLoaded();
                activity.runOnUiThread(() -> onReadyUi(player));
            }

            private void onReadyUi(WisePlayer player) {
                // Shows the poster and icon only when playback has not started and the surface is
                // sized. onSurfaceTextureSizeChanged checks isPrepared the same way, so whichever
                // of the two happens last shows them.
                if (!isStart && surfaceSized) {
                    posterView.setVisibility(VISIBLE);
                    playIconView.setVisibility(VISIBLE);
                }
                if (playerReadyListener != null) {
                    playerReadyListener.onReady2();
                }
                errorView.setVisibility(GONE);
                // The control view gets the current and buffered time right away, so its progress
                // matches the player at the ready point.
                controlView.updateProgress(player.getCurrentTime(), player.getBufferTime());
            }
        });
        // setPlayEndListener
        wisePlayer.setPlayEndListener(new WisePlayer.PlayEndListener() {
            @Override
            public void onPlayEnd(WisePlayer wisePlayer) {
                // Puts the view back in the idle state at the end of the video, then records a
                // manual pause and removes the play listener, the same pair that
                // pauseAndNotify(true) leaves.
                controlView.showPlayIcon();
                playIconView.setVisibility(VISIBLE);
                controlView.setVisibility(INVISIBLE);
                deeplinkCard.setVisibility(INVISIBLE);
                muteView.setVisibility(INVISIBLE);
                // controlView was just made INVISIBLE, so this passes false and both buttons take
                // the small bottom margin.
                setMuteViewAndDeepLinkViewPosition(controlView.getVisibility() == VISIBLE);
                VideoPlayManager.addManualPause(imVideoPlayListener);
                VideoPlayManager.removePlayListener(imVideoPlayListener);
            }
        });
    }

    /**
     * Decodes the frame at currentTime milliseconds on a background task. On success, the poster
     * shows it; a null bitmap clears the image. A failure is not handled here.
     */
    private void loadPosterFrame(String videoPath, int currentTime) {
        TaskUtils.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return loadFrame(videoPath, currentTime);
            }
        }).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                posterView.setImageBitmap(bitmap);
                posterView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * On every scroll it measures the visible fraction, sends the exposure report once above 20%,
     * then takes at most one branch. It pauses when shouldPause holds, starts on show-up, or stops
     * when less than 60% is visible during playback. The show-up and hide branches recheck the
     * fraction after a delay, so a brief pass over the threshold does nothing.
     */
    private void registerScrollListener() {
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect localVisibleRect = new Rect();
                float visibleFraction = ViewExposureUtils.getExposureRatio(localVisibleRect, VideoKitPlayView.this);
                if (visibleFraction > 0.2 && !isBigPictureReported) {
                    BigPictureInfo adInfo = ImageRecycler.getCurrent();
                    // The report needs a DSP type; an unparsable one is sent as -1.
                    if (adInfo != null && adInfo.getDspType() != null) {
                        BigPictureReporter.reportAdClick(adInfo,
                            FloatParser.parseOrDefault(adInfo.getDspType(), -1), adInfo.getAdId(),
                            "3", "5", CollapseDataManager.getCollapseRatio());
                        isBigPictureReported = true;
                    }
                }
                // Pausing only removes the listener; controlView.setFullScreenMode(false) is
                // called only if the player was playing.
                if (shouldPause(localVisibleRect)) {
                    VideoPlayManager.removePlayListener(imVideoPlayListener);
                    if (isPlaying()) {
                        controlView.setFullScreenMode(false);
                    }
                } else if (updateShowUp(visibleFraction)) {
                    controlView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Rect newRect = new Rect();
                            if (updateShowUp(ViewExposureUtils.getExposureRatio(newRect, VideoKitPlayView.this))) {
                                showUpFlag = Boolean.TRUE;
                                if (controlView != null) {
                                    controlView.setNeedShowUp(false);
                                    controlView.updateVisibility();
                                }
                                VideoPlayManager.addPlayListener(imVideoPlayListener);
                            }
                        }
                    }, 300);
                } else if (shouldHideControls(visibleFraction)) {
                    controlView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Rect newRect = new Rect();
                            if (shouldHideControls(ViewExposureUtils.getExposureRatio(newRect, VideoKitPlayView.this))
                                && isPlaying()) {
                                VideoPlayManager.removePlayListener(imVideoPlayListener);
                                controlView.setFullScreenMode(false);
                            }
                        }
                    }, 50);
                }
            }
        };
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * hasError makes shouldPause hold, and clearing needReload keeps onDrawLayout from restarting
     * playback. The buttons are hidden and then repositioned for the current control view
     * visibility.
     */
    private void showError() {
        hasError = true;
        needReload = false;
        errorView.setVisibility(VISIBLE);
        if (controlView != null) {
            controlView.setNeedShowUp(false);
            controlView.updateVisibility();
        }
        if (deeplinkCard != null) {
            deeplinkCard.setVisibility(INVISIBLE);
        }
        if (muteView != null) {
            muteView.setVisibility(INVISIBLE);
        }
        if (controlView != null) {
            setMuteViewAndDeepLinkViewPosition(controlView.getVisibility() == VISIBLE);
        }
    }

    /**
     * Clearing first leaves exactly one layout in the container; a tap on the container then goes
     * to onDeeplinkContainerClick.
     */
    private void showDeeplinkView(View layout) {
        clearDeeplinkContainer();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        deeplinkContainer.addView(layout, params);
        deeplinkContainer.setVisibility(VISIBLE);
        deeplinkContainer.setOnClickListener(this::onDeeplinkContainerClick);
    }

    /**
     * Show-up needs an active manager, more than 60% visible and no playback. Each call also hands
     * the result to the traffic-tip check, so one scroll can trigger it twice: immediately and 300
     * ms later.
     */
    private boolean updateShowUp(float visibleFraction) {
        boolean canShowUp = VideoPlayManager.isActive() && visibleFraction > 0.6 && !isPlaying();
        MagazinePreferences.showTrafficTipIfNeeded(new WeakReference<>(AppContext.getAppContext()), canShowUp);
        return canShowUp;
    }

    /**
     * Uses the same 0.6 threshold as updateShowUp but requires playback, so at most one of the two
     * holds at a time.
     */
    private boolean shouldHideControls(float visibleFraction) {
        return visibleFraction < 0.6 && isPlaying();
    }

    /**
     * Runs on every surface frame update but does work only while actualHeight is 0, so sizing
     * happens once per load or retry. Full screen fits the height and shrinks to the width if
     * needed; otherwise it fills the width. Example at 16/9 with a 1080x2000 layout: full screen
     * gives width 3555 > 1080, so 1080x607; the non-full-screen result is also 1080x607.
     */
    private void onDrawLayout() {
        if (wisePlayer == null) {
            return;
        }
        // layout video
        int layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
        if (actualHeight != 0) {
            return;
        }
        if (isFullScreen) {
            actualHeight = layoutHeight;
            actualWidth = (int) (actualHeight * aspectRatio);
            if (actualWidth > layoutWidth) {
                actualWidth = layoutWidth;
                actualHeight = (int) (actualWidth / aspectRatio);
            }
        } else {
            actualWidth = layoutWidth;
            actualHeight = (int) (actualWidth / aspectRatio);
        }
        // The parent must supply FrameLayout.LayoutParams or this cast throws; the view's own
        // width and height are set to the computed size.
        FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) getLayoutParams();
        mp.width = actualWidth;
        mp.height = actualHeight;
        if (!isFullScreen && available) {
            controlView.getLayoutParams().width = actualWidth;
        }

        // The play icon gets the same params object, so it takes the video's size.
        playIconView.setLayoutParams(mp);
        if (!isPlaying()) {
            updatePosterCrop();
        }
        wisePlayer.setSurfaceChange();
        // needReload is set by a retry; on Wi-Fi, playback listeners are restored without a tap.
        if (needReload) {
            boolean isWifiConnected = ActiveNetworkUtils.INSTANCE.isWifiConnected(activity.getApplicationContext());
            if (isWifiConnected) {
                controlView.updatePlayListeners(false);
            }
        }
        // The old scroll listener is removed before a new one is added, so repeated sizing does
        // not stack listeners.
        if (!isFullScreen) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            registerScrollListener();
        }
        if (playerReadyListener != null) {
            playerReadyListener.onSizeChanged(actualWidth, actualHeight);
        }
    }

    /**
     * Bottom margin is 48 dp with controls visible and 12 dp without. End margin is 8 dp only when
     * the mute view is INVISIBLE, and 44 dp otherwise, including when it is GONE.
     */
    private void setDeepLinkViewPosition(boolean isShowing) {
        if (deeplinkCard != null) {
            final ViewGroup.LayoutParams layoutParams = deeplinkCard.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) layoutParams;
                int bottomMargin = isShowing ? BOTTOM_MARGIN_LARGE_DP : BOTTOM_MARGIN_SMALL_DP;
                controlParams.bottomMargin = AdUtils.dpToPx(getContext(), bottomMargin);
                int muteButtonEndMargin = muteView.getVisibility() == INVISIBLE
                    ? SMALL_SPACING_DP : DEEPLINK_END_MARGIN_DP;
                controlParams.setMarginEnd(AdUtils.dpToPx(getContext(), muteButtonEndMargin));
                deeplinkCard.setLayoutParams(controlParams);
            } else {
                Logger.e(LOG_TAG, "setDeepLinkViewPosition layout is not FrameLayout");
            }
        } else {
            Logger.w(LOG_TAG, "setDeepLinkViewPosition deep link view is null!");
        }
    }

    /**
     * Bottom margin follows the same 48/12 dp rule as the deeplink card; with isSoundOn false the
     * mute view is also hidden.
     */
    private void setMuteViewPosition(boolean isShowing) {
        if (muteView != null) {
            final ViewGroup.LayoutParams layoutParams = muteView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams controlParams = (FrameLayout.LayoutParams) layoutParams;
                int bottomMargin = isShowing ? BOTTOM_MARGIN_LARGE_DP : BOTTOM_MARGIN_SMALL_DP;
                controlParams.bottomMargin = AdUtils.dpToPx(getContext(), bottomMargin);
                muteView.setLayoutParams(controlParams);
                if (!isSoundOn) {
                    muteView.setVisibility(INVISIBLE);
                }
            } else {
                Logger.e(LOG_TAG, "setMuteViewPosition layout is not FrameLayout");
            }
        } else {
            Logger.w(LOG_TAG, "setMuteViewPosition mute view is null!");
        }
    }

    /**
     * 构造一个视频播放视图
     *
     * @param context {@link Context}
     */
    public VideoKitPlayView(@NonNullParam Context context) {
        // Passes null attributes to the two-argument constructor, which needs an Activity.
        this(context, null);
    }

    /**
     * 构造一个视频播放视图
     *
     * @param context {@link Context}
     * @param attrs {@link AttributeSet}
     */
    public VideoKitPlayView(@NonNullParam Context context, @NullableParam AttributeSet attrs) {
        // The context must be an Activity, or the cast throws ClassCastException; the attributes
        // are dropped.
        this((Activity) context);
    }

    /**
     * 构造一个视频播放视图
     *
     * @param context {@link Context}
     * @param attrs {@link AttributeSet}
     * @param defStyleAttr defStyleAttr 资源包
     */
    public VideoKitPlayView(@NonNullParam Context context, @NullableParam AttributeSet attrs, int defStyleAttr) {
        // Builds only the FrameLayout; unlike the Activity constructor, it adds no overlays,
        // starts no player and sets no activity or listener.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overlays are added in z-order (poster, play icon, deeplink card, mute button, error view),
     * and the TextureView is added later at index 0, beneath all of them.
     */
    public VideoKitPlayView(@NonNullParam Activity activity) {
        super(activity);
        this.activity = activity;
        this.screenHeight = NotchUtils.getScreenHeight(activity);
        addPoster();
        addPlayIcon();
        addDeeplinkCard();
        addMuteView();
        addErrorView();
        // create wisePlayer
        initPlayerWhenReady();
        // onLoaded and onPlay lock and wait on this anonymous listener object, not on the view, so
        // only code that holds the same listener takes part.
        imVideoPlayListener = new VideoPlayManager.VideoPlayListener() {
            @Override
            public void onComplete(int currentPosition) {
            }

            @Override
            public void onLoaded() {
                try {
                    synchronized (this) {
                        notifyAll();
                    }
                } catch (Exception ex) {
                    LogHub.INSTANCE.d(LOG_TAG, "no need to notify " + ex);
                }
            }

            @Override
            public void onPlay() {
                synchronized (this) {
                    if (!isPrepared) {
                        try {
                            // Waits at most 3000 ms for onLoaded, then shows the playing state
                            // whether or not the player became ready. An interrupt returns without
                            // showing it.
                            wait(3000);
                        } catch (InterruptedException e) {
                            Logger.e(LOG_TAG, "triggerPlay wait exception " + e);
                            return;
                        }
                    }
                    controlView.showPlayingState();
                }
            }

            @Override
            public void pause(int currentPosition) {
            }

            @Override
            public void onStop() {
                // On stop, controlView.setFullScreenMode(false) is called only while the player is
                // actually playing.
                if (wisePlayer != null && wisePlayer.isPlaying()) {
                    controlView.setFullScreenMode(false);
                }
            }
        };
        // Only a DetailPageActivity gets the visibility callback; with other activities,
        // construction ends here.
        if (!(activity instanceof DetailPageActivity)) {
            return;
        }
        DetailPageActivity baseActivity = (DetailPageActivity) activity;
        baseActivity.addCallback(new DetailPageActivity.VisibilityListener() {
            @Override
            public void onVisibilityChange(boolean isVisible) {
                // Going hidden exits full-screen mode. Becoming visible re-adds the play listener
                // only if the surface exists, the view's top is on screen, the player is prepared
                // and updateShowUp passes.
                if (!isVisible) {
                    controlView.setFullScreenMode(false);
                } else {
                    Rect localVisibleRect = new Rect();
                    float visibleFraction = ViewExposureUtils.getExposureRatio(localVisibleRect,
                        VideoKitPlayView.this);
                    if (available && localVisibleRect.top < NotchUtils.getScreenHeight(getContext())
                        && isPrepared) {
                        if (updateShowUp(visibleFraction)) {
                            VideoPlayManager.addPlayListener(imVideoPlayListener);
                        }
                    }
                }
            }
        });
    }

    /**
     * 立即播放
     */
    public void startPlayback() {
        // start play
        if (wisePlayer != null) {
            // isStart is set only when a player exists, but the overlays below change either way.
            wisePlayer.start();
            isStart = true;
        }
        if (posterView != null) {
            posterView.setVisibility(INVISIBLE);
        }
        if (playIconView != null) {
            playIconView.setVisibility(GONE);
        }
        if (!isDeeplinkHiddenDueToEmptyData) {
            deeplinkCard.setVisibility(VISIBLE);
        }
        if (isSoundOn) {
            muteView.setVisibility(VISIBLE);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // stop play
        wisePlayer.stop();
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // The play icon is hidden only when the position is non-zero; at position 0 it keeps its
        // visibility. The listener is removed in both cases.
        if (playIconView != null && wisePlayer != null
            && wisePlayer.getCurrentTime() != 0) {
            playIconView.setVisibility(GONE);
        }
        if (wisePlayer != null) {
            wisePlayer.pause();
        }
        VideoPlayManager.removePlayListener(imVideoPlayListener);
    }

    /**
     * 暂停播放, 用户手动暂停时记录手动暂停状态
     *
     * @param pauseByManual 是否用户手动暂停
     */
    public void pauseAndNotify(boolean pauseByManual) {
        // A manual pause is recorded after the listener removal done in pausePlayback; an
        // automatic pause records nothing.
        pausePlayback();
        if (pauseByManual) {
            VideoPlayManager.addManualPause(imVideoPlayListener);
        }
    }

    /**
     * 挂起播放
     */
    public void suspendPlayback() {
        // A second call without a resume in between does nothing, so the player is never suspended
        // twice in a row.
        if (wisePlayer != null) {
            if (!suspended) {
                wisePlayer.suspend();
                suspended = true;
            }
        } else {
            LogHub.INSTANCE.d(LOG_TAG, "wisePlayer is null, suspend fail.");
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayback(int currentTime) {
        // Resumes at currentTime only after a matching suspend; any other call just logs.
        if (wisePlayer != null && suspended) {
            wisePlayer.resume(currentTime);
            suspended = false;
        } else {
            LogHub.INSTANCE.d(LOG_TAG, "wisePlayer is null, resume fail.");
        }
    }

    /**
     * 设置自动播放, 当前不生效
     */
    public void setAutoPlay(boolean autoPlay) {
        // not use autoPlay
    }

    /**
     * 设置视频路径
     *
     * @param path 视频路径
     */
    public void setVideoPath(String path) {
        // Compares contents, so an equal string is skipped even when held in a different object.
        // wisePlayer must already exist.
        if (TextUtils.equals(videoPath, path)) {
            return;
        }
        videoPath = path;
        wisePlayer.setPlayUrl(videoPath);
        // ready() starts preparation; the ready callback then sets isPrepared and refreshes the
        // overlays.
        wisePlayer.ready();
    }

    /**
     * 设置视频路径
     *
     * @param uri 视频 Uri 地址
     */
    public void setVideoPath(Uri uri) {
    }

    /**
     * 设置是否全屏
     *
     * @param isFullScreen 是否全屏标志
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * 设置视频海报
     *
     * @param drawablePath 海报路径
     */
    public void setPoster(String drawablePath) {
        if (wisePlayer != null && !wisePlayer.isPlaying() && wisePlayer.getCurrentTime() > 0
            && posterView != null) {
            int currentTime = wisePlayer.getCurrentTime();
            // loadPosterFrame in background
            loadPosterFrame(videoPath, currentTime);
        } else if (TextUtils.isEmpty(drawablePath)) {
            LogHub.INSTANCE.d(LOG_TAG, "drawable is null");
            return;
        } else if (drawablePath.startsWith("https://")) {
            // Drawable from url fetch by Glide
            TaskUtils.callInBackground(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    return Glide.with(getContext()).asBitmap().load(drawablePath).submit().get();
                }
            }).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A bitmap that arrives after playback has started is dropped, so it does not
                    // cover the video's poster state.
                    if (!isPlaying()) {
                        posterView.setImageBitmap(bitmap);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    LogHub.INSTANCE.d(LOG_TAG, "drawable from base64 or color or blank");
                    Drawable result = DrawableFactory.createDrawable(VideoKitPlayView.this.getContext(),
                        drawablePath);
                    posterView.setImageDrawable(result);
                }
            });
        } else if (drawablePath.startsWith("res://")) {
            // Drawable from Drawables.
            DrawableResourceLoader resLoader = new DrawableResourceLoader();
            ResourceFetcher.with(getContext()).load(drawablePath, resLoader)
                .into(new ResourceCallbacks.Listener<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        posterView.setImageDrawable(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        LogHub.INSTANCE.d(LOG_TAG, "ResFetcher msg: " + message);
                    }
                });
        } else {
            // Drawable from base64 or Colors or Blank
            LogHub.INSTANCE.d(LOG_TAG, "drawable from base64 or color or blank");
            Drawable result = DrawableFactory.createDrawable(VideoKitPlayView.this.getContext(), drawablePath);
            posterView.setImageDrawable(result);
        }
    }

    /**
     * 获取视频在指定时间点的帧
     *
     * @param videoPath 视频路径
     * @param timestamp 截图时间点(毫秒), 为0时取默认帧
     * @return 视频帧, 失败时返回null
     */
    protected Bitmap loadFrame(String videoPath, int timestamp) {
        // Converts milliseconds to the microseconds MediaMetadataRetriever expects, e.g. 1500 ms
        // becomes 1,500,000 µs, while 0 uses the retriever's default frame. The retriever is
        // created on first use and reused, and any exception returns null.
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        if (metadataRetriever == null) {
            metadataRetriever = new MediaMetadataRetriever();
        }
        try {
            metadataRetriever.setDataSource(videoPath);
            if (timestamp == 0) {
                return metadataRetriever.getFrameAtTime();
            }
            return metadataRetriever.getFrameAtTime(timestamp * 1000L);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "get media meta data failed", e);
        }
        return null;
    }

    /**
     * 判断当前是否处于播放中状态
     *
     * @return true代表处于播放中, 否则false
     */
    public boolean isPlaying() {
        // Null-safe, so callers running before the player exists, or after release, see "not
        // playing".
        if (wisePlayer == null) {
            return false;
        } else {
            return wisePlayer.isPlaying();
        }
    }

    /**
     * 释放播放器相关资源
     */
    public void release() {
        // Releases the player and surface, then the frame retriever, then removes the scroll
        // listener, but only while the observer is still alive.
        releasePlayer();
        if (metadataRetriever != null) {
            try {
                metadataRetriever.release();
            } catch (IOException e) {
                Logger.e(LOG_TAG, "release media meta data failed", e);
            }
            metadataRetriever = null;
        }
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * Seek到某个时间戳
     *
     * @param pos 时间戳
     */
    public void seekTo(int pos) {
        // Only a positive position brings back the mute button (when isSoundOn) and the deeplink
        // card (unless its data was empty); the play icon is hidden either way. A player must
        // exist.
        if (pos > 0) {
            if (isSoundOn) {
                muteView.setVisibility(VISIBLE);
            }
            if (!isDeeplinkHiddenDueToEmptyData) {
                deeplinkCard.setVisibility(VISIBLE);
            }
        }
        wisePlayer.seek(pos);
        playIconView.setVisibility(GONE);
    }

    /**
     * 设置音量倍数
     *
     * @param value 音量乘以的倍数，value是浮点数
     */
    public void setVolume(float value) {
        // Without a player, the call is ignored and volumeScale keeps its old value.
        if (wisePlayer != null) {
            volumeScale = value;
            wisePlayer.setVolume(value);
        }
    }

    /**
     * Must run before the factory polling succeeds and before any player callback, since those
     * dereference controlView.
     */
    public void setController(VideoKitControlView videoKitControlView) {
        this.controlView = videoKitControlView;
    }

    /**
     * 将视频第一帧设为海报
     *
     * @param firstFrameAsPoster  是否将第一帧作为播放器封面
     */
    public void setFirstFrameAsPoster(boolean firstFrameAsPoster) {
        // Unlike loadPosterFrame, this decodes on the calling thread; an empty videoPath gives a
        // null bitmap and clears the poster.
        if (firstFrameAsPoster && posterView != null) {
            posterView.setImageBitmap(loadFrame(videoPath, 0));
        }
    }

    /**
     * 设置播放器的回调接口
     *
     * @param playerReadyListener 回调接口
     */
    public void setVideoPlayerReadyListener(VideoKitPlayListener playerReadyListener) {
        this.playerReadyListener = playerReadyListener;
    }

    /**
     * @return {@link WisePlayer}
     */
    public WisePlayer getWisePlayer() {
        return wisePlayer;
    }

    /**
     * 设置是否显示音量按钮
     *
     * @param show 默认设置为显示
     */
    public void setMuteButtonVisible(boolean show) {
        // Also records the flag in isSoundOn and sets the deeplink card's end margin to 52 or 16
        // dp. These differ from the 44/8 dp values set by setDeepLinkViewPosition, so whichever
        // runs last decides the card's position.
        isSoundOn = show;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) deeplinkCard.getLayoutParams();
        if (show) {
            muteView.setVisibility(VISIBLE);
            params.setMarginEnd(AdUtils.dpToPx(getContext(), 52));
            deeplinkCard.setLayoutParams(params);
        } else {
            muteView.setVisibility(INVISIBLE);
            params.setMarginEnd(AdUtils.dpToPx(getContext(), 16));
            deeplinkCard.setLayoutParams(params);
        }
    }

    /**
     * 设置音量图标是否可见
     *
     * @param enabled 是否开启图标
     */
    public void setMuteViewVisible(boolean enabled) {
        if (muteView != null) {
            muteView.setVisibility(enabled ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 视频开始自动播放后，控制播放按钮更改图标
     *
     * @param isPlay  是否静音
     */
    public void setMuteSoundButton(boolean isPlay) {
        // true shows the mute icon and false the sound icon; false also repositions the buttons,
        // which hides the mute view through setMuteViewPosition.
        if (muteView == null) {
            return;
        }
        ImageButton muteButton = muteView.findViewById(R.id.video_mute_button);
        if (muteButton == null) {
            return;
        }
        if (isPlay) {
            muteButton.setImageResource(R.drawable.video_mute_icon);
        } else {
            muteButton.setImageResource(R.drawable.video_sound_icon);
        }
        isSoundOn = isPlay;
        if (!isSoundOn) {
            if (controlView != null) {
                setMuteViewAndDeepLinkViewPosition(controlView.getVisibility() == VISIBLE);
            }
        }
    }

    /**
     * 函数功能描述: 设置静音和跳转按钮的位置
     *
     * @param isUp 是否上移
     */
    public void setMuteViewAndDeepLinkViewPosition(boolean isUp) {
        setMuteViewPosition(isUp);
        setDeepLinkViewPosition(isUp);
    }

    /**
     * 点击音量按钮设置对应的显示的图标 (有声无声)
     */
    public void toggleMute() {
        // Trace from the initial state: isSoundOn true sets volume 1, then
        // setMuteSoundButton(false) shows the sound icon, clears isSoundOn and hides the mute
        // view. From false, it sets volume 0 and shows the mute icon.
        if (muteView == null) {
            return;
        }
        ImageButton muteButton = muteView.findViewById(R.id.video_mute_button);
        if (muteButton == null) {
            return;
        }
        if (isSoundOn) {
            setVolume(1f);
        } else {
            setVolume(0f);
        }
        setMuteSoundButton(!isSoundOn);
    }

    /**
     * 获取视频的宽度
     *
     * @return actualWidth 视频宽度
     */
    public int getActualWidth() {
        return actualWidth;
    }

    /**
     * 获取视频的高度
     *
     * @return actualHeight 视频高度
     */
    public int getActualHeight() {
        return actualHeight;
    }

    /**
     * 获取视频当前播放的时间
     *
     * @return 当前播放的时间
     */
    public int getCurrentPosition() {
        // Needs an existing player; there is no null check.
        return wisePlayer.getCurrentTime();
    }

    /**
     * 获取视频的全部时长
     *
     * @return 视频时长
     */
    public int getDuration() {
        return wisePlayer.getDuration();
    }

    public VideoPlayManager.VideoPlayListener getImVideoPlayListener() {
        return imVideoPlayListener;
    }

    /**
     * 获取音量倍数
     *
     * @return 返回音量乘以的常数
     */
    public float getVolumeScale() {
        return volumeScale;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean getAvailable() {
        return available;
    }

    /**
     * 绑定视频右下角的跳转卡片
     *
     * @param activity 视频绑定的 Context
     * @param adInfo 广告数据
     * @param listener deeplink 跳转回调
     */
    public void bindDeeplink(Activity activity, DeeplinkData adInfo, DeeplinkUtil.DeeplinkCallback listener) {
        // Empty text or an empty link list sets the hidden flag and leaves the card unbound.
        // Otherwise the label is "appName | text" when the first link has a non-empty app name,
        // e.g. "A | Open", or just the text.
        if (TextUtils.isEmpty(adInfo.deeplinkText)
            || CollectionUtils.isEmpty(adInfo.deepLinks)) {
            isDeeplinkHiddenDueToEmptyData = true;
            return;
        }
        LinearLayout deeplinkLayout = deeplinkCard.findViewById(R.id.ll_video_deeplink);
        TextView deeplinkText = deeplinkCard.findViewById(R.id.tv_video_deeplink);
        StringBuilder sb = new StringBuilder();
        List<DeeplinkData.DeepLink> deepLinks = adInfo.deepLinks;
        if (deepLinks != null && deepLinks.size() > 0
            && deepLinks.get(0).appName != null && !deepLinks.get(0).appName.isEmpty()) {
            sb.append(adInfo.deepLinks.get(0).appName);
            sb.append(" | ");
            sb.append(adInfo.deeplinkText);
        } else {
            sb.append(adInfo.deeplinkText);
        }
        deeplinkText.setText(sb);
        OnClickListener adapter = new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeeplinkClick(activity, adInfo, listener, view);
            }
        };
        // Clicks pass through a ClickThrottler before reaching onDeeplinkClick.
        deeplinkLayout.setOnClickListener(new ClickThrottler(adapter));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNullParam SurfaceTexture surfaceTexture, int width, int height) {
        // Reattaches the surface kept from an earlier destroy. If polling has not produced a
        // player yet, it tries the factory directly. It then marks the surface available and gives
        // the TextureView to the player.
        if (savedSurfaceTexture != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
        if (wisePlayer == null) {
            try {
                WisePlayerFactory listener = MagazineApplication.getInstance().getPlayerFactory();
                if (listener != null) {
                    wisePlayer = listener.createWisePlayer();
                }
            } catch (CreateComponentException e) {
                Logger.e(LOG_TAG, "CreateComponentException" + e);
            }
        }
        available = true;
        wisePlayer.setView(textureView);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNullParam SurfaceTexture surfaceTexture, int width, int height) {
        // surfaceSized is recorded even before a player exists, so a later ready callback can show
        // the poster.
        surfaceSized = true;
        if (wisePlayer == null) {
            return;
        }
        wisePlayer.setSurfaceChange();
        updatePosterCrop();
        if (!isStart && isPrepared) {
            posterView.setVisibility(VISIBLE);
            playIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNullParam SurfaceTexture surface) {
        // Returning false tells TextureView not to release the surface; it is kept for
        // reattachment and released in releasePlayer.
        savedSurfaceTexture = surface;
        available = false;
        if (wisePlayer != null) {
            wisePlayer.pause();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNullParam SurfaceTexture surfaceTexture) {
        // Keeps the screen on only while playing. The onDrawLayout call after it does real work
        // only while actualHeight is 0.
        if (isPlaying()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        onDrawLayout();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only GONE counts as leaving; INVISIBLE and VISIBLE both take the return branch. Playback
        // is resumed only if this view paused it on the way out.
        super.onWindowVisibilityChanged(visibility);
        if (controlView == null) {
            return;
        }
        if (visibility == GONE) {
            if (isPlaying()) {
                pausedByWindow = true;
                controlView.setFullScreenMode(false);
            }
        } else {
            if (pausedByWindow) {
                pausedByWindow = false;
                controlView.updatePlayListeners(false);
            }
        }
    }

    /**
     * Default no-op methods, so a listener overrides only the callbacks it needs: ready, player
     * creation, size computed in onDrawLayout, and seek end.
     */
    public interface VideoKitPlayListener {
        default void onReady2() {
        }

        default void onPlayerCreated() {
        }

        default void onSizeChanged(int width, int height) {
        }

        default void onSeekEnd2() {
        }
    }
}
