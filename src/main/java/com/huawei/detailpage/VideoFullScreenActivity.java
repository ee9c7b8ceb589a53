/*
 * Shows a video in an immersive full-screen activity. It picks up the play position, playing state
 * and volume held by NetworkStateManager and writes them back there when the activity finishes.
 * onCreate sets up the window, then initViews finds the container and starts the sensor listener,
 * and then initPlayer sizes and adds the play view and control bar. The player's onPlayerCreated
 * callback loads the video, and onReady2 restores playback and sets playerReady. On most devices
 * the sensor listener turns the container with setRotation, but on fold-screen and car devices
 * only configuration changes drive the layout.
 */
package com.huawei.detailpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.detailpage.data.VideoKitData;
import com.huawei.detailpage.video.VideoKitControlView;
import com.huawei.detailpage.video.VideoKitPlayView;

import java.lang.ref.WeakReference;

import unnamed.Logger;
import unnamed.NetworkStateManager;
import unnamed.DeeplinkUtil;
import unnamed.DeviceUtils;
import unnamed.AdUtils;
import androidx.annotation.NonNull;
import unnamed.AppContext;
import unnamed.AppContextHolder;
import unnamed.ActivityStackManager;
import unnamed.VideoPlayManager;
import unnamed.FoldUtils;

public class VideoFullScreenActivity extends FragmentActivity {
    private static final String TAG = "VideoFullScreenActivity";

    private FrameLayout videoContainer;
    private VideoKitPlayView playView;
    private VideoKitControlView controlView;
    private OrientationEventListener orientationListener;
    /**
     * Set only from DeviceUtils.isLandscape in onConfigurationChanged; the sensor listener
     * compares against it but never writes it, so it follows the system configuration rather than
     * the container rotation.
     */
    private boolean isLandscape; // 当前是否为横屏
    /**
     * Filled by onSizeChanged and used only in the updateLayoutSize log line.
     */
    private int originHeight = 0;
    private int originWidth = 0;
    /**
     * Degrees applied to the container by the sensor listener: 0, 90 or 270; a reading outside
     * every band leaves the previous value.
     */
    int screenRotation = 0;
    /**
     * Starts true so the first sensor reading after playerReady is dropped; nothing sets it back
     * to true, so one reading per activity is skipped.
     */
    boolean ignoreNextOrientation = true;
    private VideoKitData videoData;
    private WeakReference<DeeplinkUtil.DeeplinkCallback> playerCallbackRef;
    /**
     * Set by the deeplink success callback and cleared in onResume; onUserLeaveHint returns early
     * without finishing while it is true.
     */
    private boolean deeplinkHandled = false;
    /**
     * Set at the end of onReady2; the sensor listener ignores every reading until then.
     */
    private boolean playerReady = false;
    private static final float DEFAULT_ASPECT_RATIO = 16f / 9f; // 默认比例
    /**
     * Replaced by the data's ratio when a video path is present, in initPlayer and again in
     * loadVideo.
     */
    private float aspectRatio = DEFAULT_ASPECT_RATIO; // 保存视频宽高比

    private void layoutPlayer() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sum of status and navigation bar heights, added to the reported display height to size
        // against the whole screen.
        int navBarHeight = AdUtils.getStatusBarHeight(this) + AdUtils.getNavigationBarHeight(this);
        int screenHeight = dm.heightPixels + navBarHeight;
        int screenWidth = dm.widthPixels;

        // 按比例过渡
        int actualWidth = (int)(screenHeight* aspectRatio);
        int actualHeight = screenHeight;
        // Fits the largest box with aspectRatio inside the screen. Example: 1080x2100 display with
        // 240 px of bars gives height 2340; 2340*16/9 = 4160 > 1080, so width 1080 and height
        // 1080/(16/9) = 607.
        if (actualWidth > screenWidth) { // 手机比较矮，全屏两边加半截：width直接屏幕宽，height按比例
            actualWidth = screenWidth;
            actualHeight = (int)(screenWidth / aspectRatio);
        }
        layoutParams.width = actualWidth;
        layoutParams.height = actualHeight;

        videoContainer.addView(playView, layoutParams);
    }
    /**
     * Only builds and wires the views; the video itself is loaded in onPlayerCreated once the
     * player exists. The ratio is read before layoutPlayer so the first layout already uses it.
     */
    private void initPlayer() {
        videoData = NetworkStateManager.getInstance().getVideoData();
        playView = new VideoKitPlayView(this);
        playView.setIsFullScreen(true);

        // 使用数据中的视频宽高比
        if (videoData != null && !TextUtils.isEmpty(videoData.videoPath)) {
            aspectRatio = videoData.styleValue.videoStyle.aspectRatio;
        }
        layoutPlayer();
        //  播放控制栏
        FrameLayout.LayoutParams layoutParamsControlView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsControlView.gravity = Gravity.BOTTOM;
        // Added after playView, so the FrameLayout draws the bar above the video at the bottom of
        // the container.
        controlView = new VideoKitControlView(playView);
        View playBtn = controlView.findViewById(R.id.video_play_button);
        playBtn.setBackground(null);
        videoContainer.addView(controlView, layoutParamsControlView);
        playView.setController(controlView);
        // The fullscreen button shows the exit icon, and its callback finishes the activity, which
        // stores playback state in finish.
        ImageView fullscreenIcon = controlView.findViewById(R.id.btn_fullscreen);
        fullscreenIcon.setImageResource(R.drawable.ic_non_fullscreen);
        controlView.setControlViewCallBack(new VideoKitControlView.ControlViewCallback() { // 点了控制栏全屏按钮退出
            @Override
            public void onFullScreenClick() {
                finish();
            }
        });

        playView.setVideoPlayerReadyListener(new VideoKitPlayView.VideoKitPlayListener() {
            @Override
            public void onPlayerCreated() {
                loadVideo();
            }

            @Override
            public void onReady2() {
                // Restores the saved position and play flag first and only then sets playerReady,
                // so rotation handling starts after restoration.
                int currentTime = NetworkStateManager.getInstance().getCurrentPlayTime();
                boolean isPlaying = NetworkStateManager.getInstance().isPlaying();
                restorePlayback(currentTime, isPlaying);
                playerReady = true;
            }

            @Override
            public void onSeekEnd2() {

            }

            @Override
            public void onSizeChanged(int originWidth, int originHeigh) {
                VideoFullScreenActivity.this.originWidth = originWidth;
                VideoFullScreenActivity.this.originHeight = originHeigh;
            }
        });
    }

    private void initViews() {
        // The container must exist before the sensor listener, whose callbacks rotate it, and
        // before initPlayer adds views to it.
        videoContainer = findViewById(R.id.video_container_center);
        ActivityStackManager.getInstance().addActivity(this);
        startOrientationListener();
    }
    private void refreshOrientation() {
        // On these devices the listener is dropped and the container turned back to 0, leaving
        // orientation to the system; elsewhere the listener is rebuilt.
        if (DeviceUtils.isFoldScreen() || DeviceUtils.isCarDevice()) { // 折叠屏和车机不使用重力感应
            if (orientationListener != null) {
                orientationListener.disable();
                orientationListener = null;
                videoContainer.setRotation(0);
            }
        } else {
            startOrientationListener();
        }
        updateLayoutSize(isLandscape); // 无论是否开启了重力感应，都要刷新布局
    }
    /**
     * Copies saved state into the new views: progress is shown only above zero; a playing state
     * registers the play view's listener with VideoPlayManager; a paused state at a non-zero
     * position calls setFullScreenMode(false). Paused at zero does nothing beyond logging.
     */
    private void restorePlayback(int currentTime, boolean isPlaying) {
        if (controlView != null && videoContainer != null) {
            // 同步进度到控制栏
            if (currentTime > 0) {
                controlView.updateProgressOnUi(currentTime);
            }
            // 恢复播放状态
            if (isPlaying) {
                Logger.info(TAG, "rePlayInFullScreen, play");
                VideoPlayManager.setPlayListener(playView.getImVideoPlayListener());
            } else {
                Logger.info(TAG, "rePlayInFullScreen, pause");
                if (currentTime > 0) {
                    controlView.setFullScreenMode(false);
                }
            }
        }
    }
    // 根据横竖屏更新容器大小
    private void updateLayoutSize(boolean isLandscape) {
        // 1. 视频View根据比例自适应（核心：宽/高由比例决定）
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playView.getLayoutParams();
        // Reads params attached by layoutPlayer and initPlayer, so this must not run before
        // initPlayer.
        FrameLayout.LayoutParams layoutParamsControlView = (FrameLayout.LayoutParams) controlView.getLayoutParams();
        // 动态获取横向和纵向的宽高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // In landscape the longer display side is the width, whether the system turned the display
        // or only the container is turned by setRotation. Example: a 1080x2340 display at 16:9
        // gives 1080*16/9 = 1920 ≤ 2340, so 1920x1080.
        int measureWidth = isLandscape ? Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels) : displayMetrics.widthPixels;
        int measureHeight = isLandscape ? Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) : displayMetrics.heightPixels;

        // Portrait uses the raw metrics: 1080x2340 at 16:9 gives 2340*16/9 = 4160 > 1080, so
        // 1080x607.
        int actualWidth = (int)(measureHeight * aspectRatio);
        int actualHeight = measureHeight;
        if (actualWidth > measureWidth) { // 手机比较矮，全屏两边加半截：width直接屏幕宽，height按比例
            actualWidth = measureWidth;
            actualHeight = (int)(measureWidth / aspectRatio);
        }
        if (layoutParams != null) {
            Logger.info(TAG, "measureWidth" + measureWidth + "measureHeight" + measureHeight
               + "originWidth"+ originWidth+"originHeight"+originHeight
               + "actualWidth"+actualWidth+"actualHeight"+actualHeight
            );

            layoutParams.height = actualHeight;
            layoutParams.width = actualWidth;
            playView.setLayoutParams(layoutParams);
            // The container gets the video's size, so setRotation, which turns around the view's
            // centre by default, turns exactly the video area, and the MATCH_PARENT control bar
            // spans only the video width.
            videoContainer.setLayoutParams(layoutParams);
        }
        if (layoutParamsControlView != null) {
            // Reset on each call so the bar follows the resized container's width and stays as
            // tall as its content.
            layoutParamsControlView.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParamsControlView.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            controlView.setLayoutParams(layoutParamsControlView);
        }
    }

    /**
     * Called before setContentView; it lets the window draw into the short-edge cutout and hides
     * both system bars with the sticky immersive flag, so bars swiped in hide again.
     */
    private void setupFullScreenWindow() {
        // 设置全面屏：状态栏、导航栏透明并且沉浸
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置为全面屏模式
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        getWindow().setAttributes(layoutParams);
        // 设置全屏标志
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // 设置曲面屏侧边显示模式
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(layoutParams);
        layoutParamsEx.setDisplaySideMode(1);
        // 激活刘海屏功能
        FoldUtils.setNotchSupport(window);
    }
    private void startOrientationListener() {
        // Called from initViews and from each non-fold configuration change; any previous listener
        // is disabled before a new one is made, so only one reports at a time.
        if (DeviceUtils.isFoldScreen() || DeviceUtils.isCarDevice()) {
            return;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The device check is repeated on each reading, and the listener disables itself
                // and clears the field.
                if (DeviceUtils.isFoldScreen() || DeviceUtils.isCarDevice()) {
                    this.disable(); // 再次禁止重力感应
                    orientationListener = null;
                    return;
                }
                if (!playerReady) { // 等待首次reayd
                    return;
                }
                if (ignoreNextOrientation) {
                    ignoreNextOrientation = false;
                    return; // 忽略第一次回调
                }
                boolean shouldBeLandscape = false;
                // 根据传感器角度判断是否为横屏
                if (orientation > 75 && orientation <= 105) {
                    shouldBeLandscape = true;
                    screenRotation = 270;
                } else if (orientation > 256 && orientation <= 285) {
                    shouldBeLandscape = true;
                    screenRotation = 90;
                } else if (orientation > 345 || orientation <= 15) {
                    screenRotation = 0;
                }
                if (orientation == -1) {
                    return;
                } else {
                    if(screenRotation >= 360) {
                        screenRotation = screenRotation - 360;
                    }
                    // Skips when state and rotation already match and the container has been
                    // measured; a zero width means it has not been laid out yet, so the layout is
                    // still applied.
                    if(shouldBeLandscape == isLandscape && videoContainer.getRotation() == screenRotation && videoContainer.getWidth() != 0){
                        return;
                    }
                    // Only the container turns, so no configuration change occurs;
                    // updateLayoutSize then takes the longer display side as width.
                    videoContainer.setRotation(screenRotation);
                    updateLayoutSize(shouldBeLandscape);
                }

            }
        };
        orientationListener.enable();
    }
    private void loadVideo() {
        // Runs from onPlayerCreated and does nothing without a path. The poster is set only at
        // position zero, and the mute button is set when the saved volume is 0.
        if (videoData != null && !TextUtils.isEmpty(videoData.videoPath)) {
            playView.setVideoPath(videoData.videoPath);
            int currentTime = NetworkStateManager.getInstance().getCurrentPlayTime();
            Logger.info(TAG, "VideoPlayManager.getINS().getCurrentPlayTime(): " + currentTime);
            if (currentTime == 0) { // 进度为0时显示封面
                playView.setPoster(videoData.posterPath);
            }
            playView.setVolume(NetworkStateManager.getInstance().getVolume());
            playView.setMuteSoundButton(NetworkStateManager.getInstance().getVolume() == 0);
            aspectRatio = videoData.styleValue.videoStyle.aspectRatio;
            playView.setAspectRatio(aspectRatio);
            controlView.setWisePlayer(playView.getWisePlayer());
            // 控制栏是否显示
            controlView.setNeedShowUp(NetworkStateManager.getInstance().isNeedShowUp());
            // Visibility must be updated before it is read below, since it decides where the mute
            // and deeplink views go.
            controlView.updateVisibility();
            // 静音图标和跳转广告图标需要判断控制栏的布局位置进行适配
            boolean isControlViewVisible = controlView.getVisibility() == View.VISIBLE;
            playView.setMuteViewAndDeepLinkViewPosition(isControlViewVisible);
            // 获取绑定的deeplink
            DeeplinkData data = new DeeplinkData("videoKitCard");
            data.setDeepLinks(videoData.deepLinks);
            data.setDeeplinkText(videoData.deeplinkText);
            // 使用弱引用保存回调
            DeeplinkUtil.DeeplinkCallback callback = new DeeplinkUtil.DeeplinkCallback() {
                @Override
                public void onSuccess() {
                    deeplinkHandled = true;
                }
            };
            playerCallbackRef = new WeakReference<>(callback);
            playView.bindDeeplink(this, data, playerCallbackRef.get());
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Volume keys forward the system volume ratio to DetailPageActivity's static listener when
        // one is set; every event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(DetailPageActivity.volumeKeyListener != null) {
                Context context = AppContextHolder.getContext();
                float systemVolume = AdUtils.getSystemVolumeRatio(context);
                DetailPageActivity.volumeKeyListener.onVolumeKey(systemVolume);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Stores position, playing flag and volume in NetworkStateManager, where initPlayer and
        // loadVideo of a later session read them; zero animations remove the exit transition.
        NetworkStateManager.getInstance().setCurrentPlayTime(controlView.getCurrentTime());
        NetworkStateManager.getInstance().setPlaying(playView.isPlaying());
        NetworkStateManager.getInstance().setVolume(playView.getVolumeScale());
        controlView.setFullScreenMode(false);
        overridePendingTransition(0,0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshed before either branch, since refreshOrientation and updateLayoutSize both read
        // it.
        isLandscape = DeviceUtils.isLandscape(this);
        if (DeviceUtils.isFoldScreen() || DeviceUtils.isCarDevice()) { // 折叠屏和车机延迟刷新方向和布局
            AppContext.getMainHandler().postDelayed(()->{
                refreshOrientation();
            }, 50);
        } else {
            startOrientationListener();
            updateLayoutSize(isLandscape);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true); // 锁屏时也显示

        // 刷新全面屏样式
        setupFullScreenWindow();
        // The layout must be set before initViews looks up the container, and initPlayer needs
        // that container.
        setContentView(R.layout.activity_video_full_screen);
        initViews();
        initPlayer();
    }
    @Override
    protected void onDestroy() {
        // Releases the player and then disables the listener so no reading rotates the container
        // after teardown.
        playView.release();
        // 销毁视频全屏播放器页面的方向感应器
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so a deeplink from an earlier visit cannot stop a later leave
        // hint from finishing.
        deeplinkHandled = false; // reset flag

    }
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving by home or a similar action finishes full screen and saves state, except right
        // after a successful deeplink jump.
        if (deeplinkHandled) {
            return;
        }
        finish();
    }
}
