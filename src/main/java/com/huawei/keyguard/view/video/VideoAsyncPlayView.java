/*
 * A FrameLayout that shows video from a WisePlayer on a TextureView and sends most player calls
 * through a PlayerExecutor, so they run apart from the calling thread. Construction posts player
 * creation to the main handler. Once the player exists, its listeners are set, the saved play mode
 * and a volume of zero are queued, and a TextureView is added. The surface callbacks then bind the
 * view to the player, pass on size changes, and on each frame set the keep-screen-on flag and fit
 * the video to the view. Player events reach every registered NetworkCallback, and release() hands
 * the player and executor teardown to the executor itself.
 */
package com.huawei.keyguard.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.hms.videokit.player.CreateComponentException;
import com.huawei.hms.videokit.player.WisePlayer;
import com.huawei.hms.videokit.player.WisePlayerFactory;
import com.huawei.hwdevicemanager.internal.util.HwLog;
import com.huawei.keyguard.MagazineApplication;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContext;
import unnamed.MagazinePreferences;
import unnamed.NetworkCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PlayerExecutor;

/**
 * 基于 WisePlayer 的视频播放视图，播放器操作在 PlayerExecutor 中执行
 */
public class VideoAsyncPlayView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String LOG_TAG = "VideoKitPlayView2";
    /**
     * Player events are fanned out from inside the WisePlayer's own callbacks, and the
     * copy-on-write list lets those loops run while listeners are added or removed. The
     * constructor adds its callback unchecked, so the list may hold null, and each loop skips null
     * entries.
     */
    private final CopyOnWriteArrayList<NetworkCallback> listeners = new CopyOnWriteArrayList<>();
    private PlayerExecutor executor;
    /**
     * Null until the delayed creation in initWisePlayer runs, and again after releasePlayer; the
     * public methods check it before they queue work.
     */
    private WisePlayer wisePlayer;
    private TextureView textureView;

    /**
     * Zero means not fixed yet. Both sizing methods then fall back to getWidth() and getHeight().
     * It is reset to zero for each new surface and fixed by scaleVideo.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Holds the texture handed over in onSurfaceTextureDestroyed so a later surface can reuse it.
     * Only release() and recreateTextureView() release it.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * True once the transform for the current surface has been applied, so the per-frame check
     * does nothing after that.
     */
    private boolean sizeScaled;
    /**
     * The page that shows this view now; the view is made by one page and may be shown by another.
     */
    private WeakReference<Activity> hostActivity;

    public VideoAsyncPlayView(@NonNull Context context, PlayerExecutor executor, NetworkCallback callback) {
        this(context, executor, null, callback);
    }

    public VideoAsyncPlayView(@NonNull Context context, PlayerExecutor executor, @Nullable AttributeSet attrs, NetworkCallback callback) {
        this(context, executor, attrs, 0, callback);
    }

    public VideoAsyncPlayView(@NonNull Context context, PlayerExecutor executor, @Nullable AttributeSet attrs,
                              int defStyleAttr, NetworkCallback callback) {
        super(context, attrs, defStyleAttr);
        this.executor = executor;
        // Unlike addListener, there is no duplicate or null check here.
        listeners.add(callback);
        // Creation is posted, so right after construction wisePlayer is still null and calls such
        // as setVideoPath or play are silently dropped.
        initWisePlayer();
    }

    /**
     * Runs as a task on the executor and quits that executor from inside, so this must be the last
     * task queued; later public calls would use a null executor.
     */
    private void releasePlayer() {
        wisePlayer.stop();
        wisePlayer.release();
        wisePlayer = null;

        executor.quit();
        executor = null;
    }

    private void resetPlayer() {
        if (wisePlayer != null) {
            wisePlayer.reset();
        }
    }

    private void applyCycleMode(int cycleMode) {
        wisePlayer.setCycleMode(cycleMode);
    }

    /**
     * Logs the codes, passes them to every listener, and gives false back to the player as the
     * error listener's result.
     */
    private boolean handleError(WisePlayer wisePlayer, int code, int subCode) {
        HwLog.error(LOG_TAG, "onError, what:" + code + " extra:" + subCode);

        for (NetworkCallback listener : listeners) {
            if (listener != null) {
                listener.onError(code, subCode);
            }
        }

        return false;
    }

    private void notifyReady(WisePlayer wisePlayer) {
        HwLog.info(LOG_TAG, "onReady");

        for (NetworkCallback listener : listeners) {
            if (listener != null) {
                listener.onReady(wisePlayer);
            }
        }
    }

    private void notifyPlayEnd(WisePlayer wisePlayer) {
        HwLog.info(LOG_TAG, "onPlayEnd");

        for (NetworkCallback listener : listeners) {
            if (listener != null) {
                listener.onPlayEnd();
            }
        }
    }

    private void loadVideoPath(String videoPath) {
        HwLog.info(LOG_TAG, "setVideoPath player really");
        wisePlayer.setPlayUrl(videoPath);
        wisePlayer.ready();
    }

    private void applyVolume(float volume) {
        wisePlayer.setVolume(volume);
    }

    /**
     * The elapsed time counts from the play request on the caller's thread to after start()
     * returns on the executor. For example, a request at 1000 ms and a return at 1180 ms report
     * 180.
     */
    private void notifyPlayFinished(long startTime) {
        for (NetworkCallback listener : listeners) {
            if (listener != null) {
                listener.onPlayFinished(wisePlayer, System.currentTimeMillis() - startTime);
            }
        }
    }

    /**
     * Returning before sizeScaled is set lets a later frame retry. This happens while the player
     * reports no video size yet or the view has not been laid out. Pinning the size first makes
     * createScaleMatrix read the same width and height.
     */
    private void scaleVideo(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int trueViewWidth = viewWidth == 0 ? getWidth() : viewWidth;
        int trueViewHeight = viewHeight == 0 ? getHeight() : viewHeight;
        if (trueViewWidth == 0 || trueViewHeight == 0) {
            return;
        }

        if (sizeScaled) {
            return;
        }

        HwLog.debug(LOG_TAG, "scaleVideoSize, w:" + wisePlayer.getVideoWidth() + ", h:" + wisePlayer.getVideoHeight() +
            " viewWidth:" + trueViewWidth + " viewHeight:" + trueViewHeight);
        sizeScaled = true;

        setViewSize(trueViewWidth, trueViewHeight);
        textureView.setTransform(createScaleMatrix(videoWidth, videoHeight));
    }

    private void setPlayerListeners() {
        if (wisePlayer == null) {
            HwLog.warn(LOG_TAG, "setPlayListener, wisePlayer is null.");
            return;
        }

        // The lambda hands the listener's result straight back to the player.
        wisePlayer.setErrorListener((player, code, subCode) -> handleError(player, code, subCode));

        wisePlayer.setLoadingListener(new WisePlayer.LoadingListener() {
            @Override
            public void onLoadingUpdate(WisePlayer player, int percent) {
                HwLog.debug(LOG_TAG, "onLoadingUpdate, bufferProgress:" + percent);
                for (NetworkCallback listener : listeners) {
                    if (listener != null) {
                        listener.onLoadingUpdate(player, percent);
                    }
                }
            }

            @Override
            public void onStartPlaying(WisePlayer player) {
                HwLog.info(LOG_TAG, "onStartPlaying");
                for (NetworkCallback listener : listeners) {
                    if (listener != null) {
                        listener.onStartPlaying();
                    }
                }
            }
        });

        wisePlayer.setReadyListener((player) -> notifyReady(player));

        wisePlayer.setPlayEndListener((player) -> notifyPlayEnd(player));
    }

    private void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    private void updateVideoScale() {
        if (wisePlayer == null) {
            return;
        }
        scaleVideo(wisePlayer.getVideoWidth(), wisePlayer.getVideoHeight());
    }

    /**
     * Appends the view without gravity and sends no onViewReady, unlike initTextureView. It serves
     * only recreateTextureView, which sets up no new player.
     */
    private void addTextureView() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView = new TextureView(super.getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, lp);
    }

    /**
     * Builds a center-crop transform, given that the TextureView stretches the frame to fill the
     * view. For a 1080x1920 view and 1920x1080 video, scaleW is 0.5625 and scaleH is 1.778, so sx
     * is 3.16 and sy is 1. The width is enlarged to keep the aspect ratio, and the sides are cut
     * evenly around the view's center.
     */
    private Matrix createScaleMatrix(int videoWidth, int videoHeight) {
        int vWidth = viewWidth == 0 ? getWidth() : viewWidth;
        int vHeight = viewHeight == 0 ? getHeight() : viewHeight;

        float scaleW = vWidth / (float)videoWidth;
        float scaleH = vHeight / (float)videoHeight;

        float max = Math.max(scaleW, scaleH);

        float sx = max / scaleW;
        float sy = max / scaleH;

        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, (float) vWidth / 2, (float) vHeight / 2);
        return matrix;
    }

    private void initTextureView() {
        HwLog.info(LOG_TAG, "initTextureView");

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        textureView = new TextureView(super.getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 places the video behind any other children of this layout.
        addView(textureView, 0, lp);
        textureView.setVisibility(VISIBLE);

        // Listeners learn that the view exists only here, after the player has been created and
        // configured.
        for (NetworkCallback callback : listeners) {
            if (callback != null) {
                callback.onViewReady(wisePlayer);
            }
        }
    }

    private void initWisePlayer() {
        HwLog.info(LOG_TAG, "initWisePlayer");
        // The 20 ms delay runs this on the main thread after the constructor returns. If the
        // application has no factory yet, it asks the application to create one and returns. This
        // method does not try again, so no player or TextureView comes from it.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    WisePlayerFactory wisePlayerFactory = MagazineApplication.getInstance().getPlayerFactory();
                    if (wisePlayerFactory == null) {
                        MagazineApplication.getInstance().initWisePlayer();
                        return;
                    }
                    wisePlayer = wisePlayerFactory.createWisePlayer();
                    setPlayerListeners();
                    // Both this call and setVolume below are queued on the executor, so they run
                    // after any player task already queued.
                    setCycleMode(MagazinePreferences.getClientMagazinePlayMode(getContext()));
                    HwLog.info(LOG_TAG, "initWisePlayer wisePlayer created." + String.valueOf(wisePlayer));
                    setVolume(0f);
                    initTextureView();
                } catch (CreateComponentException e) {
                    HwLog.error(LOG_TAG, "CreateComponentException: " + e);
                }
            }
        }, 20);
    }

    /**
     * Runs on the executor once a surface exists. If no player is present, it tries to create one,
     * and only setView is applied to that player.
     */
    private void attachSurface() {
        if (wisePlayer == null) {
            HwLog.error(LOG_TAG, "onSurfaceTextureAvailable wisePlayer is null");
            try {
                WisePlayerFactory wisePlayerFactory = MagazineApplication.getInstance().getPlayerFactory();
                if (wisePlayerFactory != null) {
                    wisePlayer = wisePlayerFactory.createWisePlayer();
                }
            } catch (CreateComponentException e) {
                HwLog.error(LOG_TAG, "CreateComponentException" + e);
            }
        }
        HwLog.info(LOG_TAG, "onSurfaceTextureAvailable setView wisePlayer:" + wisePlayer);
        if (wisePlayer == null) {
            return;
        }
        wisePlayer.setView(textureView);
    }

    private void notifySurfaceChange() {
        wisePlayer.setSurfaceChange();
    }

    private void pausePlayer() {
        wisePlayer.pause();
    }

    public void pause() {
        HwLog.info(LOG_TAG, "<<<pause player:" + wisePlayer);
        // isPlaying is read on the calling thread, while the pause itself runs later on the
        // executor.
        if (wisePlayer != null && wisePlayer.isPlaying()) {
            HwLog.info(LOG_TAG, "pause really");
            executor.execute(() -> pausePlayer());
        }
    }

    public void release() {
        HwLog.info(LOG_TAG, "<<<release");
        if (wisePlayer == null) {
            HwLog.info(LOG_TAG, "release wisePlayer is null");
            return;
        }
        // The view is removed and the listeners cleared at once on the caller's thread. The player
        // is stopped and released later by the queued task, so events fired before then reach no
        // listener.
        removeView(textureView);
        executor.execute(() -> releasePlayer());
        textureView = null;
        // The texture may be one kept from onSurfaceTextureDestroyed, which the TextureView does
        // not release itself.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = null;

        listeners.clear();
    }

    public boolean removeListener(NetworkCallback listener) {
        return listeners.remove(listener);
    }

    public void recreateTextureView() {
        // The reset is queued first. The old view and saved texture are then dropped at once, so
        // the new view's surface callback finds no saved texture to reuse.
        executor.execute(() -> resetPlayer());

        if (textureView != null) {
            removeView(textureView);
            textureView = null;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = null;
        }

        addTextureView();
    }

    public void play() {
        play(false);
    }
    
    public void play(boolean notifyDelayTime) {
        HwLog.info(LOG_TAG, "<<<play player:" + wisePlayer + " notifyDelayTime:" + notifyDelayTime);
        if (wisePlayer != null && !wisePlayer.isPlaying()) {
            HwLog.info(LOG_TAG, "play really");
            // Taken before queueing, so the time reported by notifyPlayFinished includes the wait
            // in the executor queue.
            long startTime = System.currentTimeMillis();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    wisePlayer.start();
                    if (notifyDelayTime) {
                        HwLog.info(LOG_TAG, "notify execute play finished");
                        notifyPlayFinished(startTime);
                    }
                }
            });
        }
    }

    @Nullable
    public Bitmap getCurPlayingBitmap() {
        if (textureView == null) {
            return null;
        }

        // Returns null without a capture if there is no view, or if the capture or its size comes
        // back empty.
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap == null) {
            return null;
        }

        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int videoWidth = wisePlayer.getVideoWidth();
            int videoHeight = wisePlayer.getVideoHeight();
            int realWidth = getMeasuredWidth();
            int realHeight = getMeasuredHeight();

            // Works out the same center-crop factors as createScaleMatrix, but from the measured
            // size instead of the pinned view size.
            float scaleW = realWidth / (float)videoWidth;
            float scaleH = realHeight / (float)videoHeight;

            float max = Math.max(scaleW, scaleH);

            float sx = max / scaleW;
            float sy = max / scaleH;

            Matrix matrix = new Matrix();
            matrix.setScale(sx, sy, (float) realWidth / 2, (float) realHeight / 2);

            // Keeps the central 1/sx by 1/sy part of the capture. For a 1080x1920 capture with sx
            // 3.16 and sy 1, x is 369 and y is 0. The cut is then 341x1920, and the matrix scales
            // it back to about 1080 wide.
            int x = (int) (bitmap.getWidth() * (1.0f - 1 / sx) / 2.0f);
            int y = (int) (bitmap.getHeight() * (1.0f - 1 / sy) / 2.0f);

            // Screen size is used only when a computed cut size truncates to zero.
            int defWidth = AppContext.getAppContext().getResources().getDisplayMetrics().widthPixels;
            int defHeight = AppContext.getAppContext().getResources().getDisplayMetrics().heightPixels;

            try {
                int curWidth = (int) (bitmap.getWidth() / sx);
                int curHeight = (int) (bitmap.getHeight() / sy);
                bitmap = Bitmap.createBitmap(bitmap, x, y, curWidth == 0 ? defWidth : curWidth,
                        curHeight == 0 ? defHeight : curHeight, matrix, false);
            } catch (IllegalArgumentException e) {
                HwLog.error(LOG_TAG, "getCurPlayingBitmap", e);
                bitmap = null;
            }
        } else {
            bitmap = null;
        }

        return bitmap;
    }

    public int getDuration() {
        if (wisePlayer == null) {
            return 0;
        }
        return wisePlayer.getDuration();
    }
    
    public WisePlayer getWisePlayer() {
        return wisePlayer;
    }
    
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // A new surface needs its transform rebuilt for the current view size, so the next frame
        // update scales again.
        sizeScaled = false;
        setViewSize(0, 0);

        // Swapping in the saved texture lets the new surface go on showing the buffer from before
        // the destroy.
        if (surfaceTexture != null) {
            textureView.setSurfaceTexture(surfaceTexture);
        }

        // Binding the view to the player is done as a task on the executor, after any work already
        // queued.
        executor.execute(() -> attachSurface());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // Returning false keeps the SurfaceTexture alive after this callback, and the field holds
        // it for reuse. The pause is skipped if no video is playing.
        this.surfaceTexture = surfaceTexture;
        pause();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int w, int h) {
        if (wisePlayer == null) {
            return;
        }

        // The player learns of the new size through its own call; the transform is not rebuilt
        // because sizeScaled stays set.
        executor.execute(() -> notifySurfaceChange());
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        // Runs for every frame. The flag goes to the window of the page that shows the view; with
        // no page attached, getContext() must be an Activity here, or the cast throws. The
        // transform is only applied once per surface because scaleVideo returns early after that.
        if (isPlaying()) {
            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        updateVideoScale();
    }

    /**
     * A page that is about to show this view takes it: while the video plays, that page's window
     * keeps the screen on. The page is held weakly, so a closed page is not kept.
     *
     * @param activity the page that shows the view, null to fall back to the view's own context
     */
    public void attachActivity(Activity activity) {
        HwLog.info(LOG_TAG, "attachActivity:" + activity);
        Activity previous = hostActivity == null ? null : hostActivity.get();
        if (previous != null && previous != activity) {
            // The page left behind no longer shows a playing video.
            previous.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // A null argument drops the hold, so getHostActivity falls back to the context.
        hostActivity = activity == null ? null : new WeakReference<>(activity);
    }

    private Activity getHostActivity() {
        // A page that has been garbage-collected also leads to the fallback.
        Activity activity = hostActivity == null ? null : hostActivity.get();
        return activity != null ? activity : (Activity) getContext();
    }

    public void addListener(NetworkCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The value is passed to the player unchanged, and the call is dropped with a warning while no
     * player exists.
     */
    public void setCycleMode(int mode) {
        if (wisePlayer == null) {
            HwLog.warn(LOG_TAG, "setCycleMode wisePlayer is null");
            return;
        }
        executor.execute(() -> applyCycleMode(mode));
    }

    public void setVideoPath(String videoPath) {
        HwLog.info(LOG_TAG, "<<<setVideoPath player:" + wisePlayer);
        if (wisePlayer != null) {
            // The queued task sets the URL and calls ready(). The ready listener set up in
            // setPlayerListeners then reports onReady to the listeners.
            executor.execute(() -> loadVideoPath(videoPath));
        }
    }

    public void setVolume(float volume) {
        if (wisePlayer != null) {
            executor.execute(() -> applyVolume(volume));
        }
    }

    /**
     * Queries the player directly on the calling thread, not through the executor, so it can read
     * a state that queued tasks have not yet changed.
     */
    public boolean isPlaying() {
        if (wisePlayer == null) {
            return false;
        }
        return wisePlayer.isPlaying();
    }
}
