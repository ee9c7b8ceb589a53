/*
 * Draws play/pause, seek bar, time labels and fullscreen button over a VideoKitPlayView, and turns
 * taps into pause, resume, seek and control toggling. The needShowUp flag decides whether the
 * controls show, and each change also repositions the play view's mute and deep-link views. While
 * progressHandler is non-null, a main-thread task polls the WisePlayer every 200 ms to refresh the
 * bar; setting the field to null ends that loop. setWisePlayer must run before any seek or
 * progress update, since those read the player without a null check.
 */
package com.huawei.detailpage.video;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.hms.videokit.player.WisePlayer;

import unnamed.AppContext;
import unnamed.NetworkStateManager;
import unnamed.TimeFormatter;
import unnamed.VideoPlayManager;

/**
 * This is the control layout class which is used to create our own control view.
 * It extends from <see cref="FrameLayout"/>
 *
 */
public class VideoKitControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Progress bar.
     */
    private SeekBar seekBar;

    /**
     * Full screen button.
     */
    private ImageView fullscreenButton;

    /**
     * Video player button.
     */
    ImageButton playButton;

    /**
     * A variable of VideoKitPlayView.
     */
    VideoKitPlayView playView;

    /**
     * player.
     */
    WisePlayer player;

    /**
     * Last known duration of the video.
     */
    private int lastDuration;

    private Handler progressHandler;

    /**
     * Activity.
     */
    Activity activity;

    /**
     * Current time text view.
     */
    private TextView currentTimeView;

    /**
     * Total time text view.
     */
    private TextView totalTimeView;
    private RelativeLayout controlLayout;
    private boolean needShowUp;

    /**
     * Interface that calls onFullScreenClick.
     */
    public interface ControlViewCallback {
        /**
         * OnFullScreen Button clicked.
         */
        default void onFullScreenClick() {
        }
    }

    private boolean doubleTapPending = false;
    private long lastClickTime = 0L;
    private ControlViewCallback controlViewCallback;
    private static final String LOG_TAG = "VideoKitControlView";

    /**
     * Constructor for this control view.
     *
     * @param playView It is used to control the surface view.
     */
    public VideoKitControlView(VideoKitPlayView playView) {
        super(playView.getContext());
        this.playView = playView;
        this.activity = playView.getActivity();
        initViews();
        // Routes volume values from DetailPageActivity's static hook to this play view.
        DetailPageActivity.setVolumeKeyListener(new DetailPageActivity.VolumeKeyListener() {
            @Override
            public void onVolumeKey(float volume) {
                playView.setVolume(volume);
            }
        });
    }

    /**
     * Pauses a playing video through setFullScreenMode; otherwise registers the play view's
     * listener with VideoPlayManager.
     */
    private void toggleFullScreen() {
        if (playView.isPlaying()) {
            setFullScreenMode(true);
        } else {
            updatePlayListeners(true);
        }
    }

    /**
     * Initialize all the views which we will need to use in our control
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.control_view, this, true);
        controlLayout = findViewById(R.id.video_control);
        fullscreenButton = findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(this);
        // Controls start hidden; INVISIBLE keeps their space in the layout.
        setNeedShowUp(false);
        updateVisibility();
        playView.setMuteViewAndDeepLinkViewPosition(getVisibility() == View.VISIBLE);
        playView.setOnClickListener(this::onPlayViewClicked);
        this.playButton = controlLayout.findViewById(R.id.video_play_button);
        playButton.setOnClickListener(this::onPlayButtonClicked);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // None
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // None
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released thumb position and redraws at once rather than waiting for
                // the next poll.
                player.seek(seekBar.getProgress());
                updateProgress(seekBar.getProgress(), player.getBufferTime());
            }
        });

        currentTimeView = findViewById(R.id.current_time_tv);
        totalTimeView = findViewById(R.id.total_time_tv);
    }

    /**
     * Taps under 500 ms apart toggle playback, others toggle the controls. Each tap updates
     * lastClickTime, so taps at 0, 300 and 700 ms toggle the controls once and playback twice.
     */
    private void onPlayViewClicked(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            toggleFullScreen();
        } else {
            toggleControlsVisibility();
        }
        lastClickTime = now;
    }

    /**
     * Records in NetworkStateManager whether the user paused, before pausing or resuming.
     */
    private void onPlayButtonClicked(View view) {
        if (playView.isPlaying()) {
            NetworkStateManager.getInstance().setUserPaused(true);
            setFullScreenMode(true);
        } else {
            NetworkStateManager.getInstance().setUserPaused(false);
            updatePlayListeners(true);
        }
    }

    /**
     * Shows the play icon, forces the controls visible, ends the polling loop and draws the
     * current position once.
     */
    private void showPausedState() {
        playButton.setImageResource(R.drawable.ic_video_play);
        setNeedShowUp(true);
        updateVisibility();
        if (playView != null) {
            playView.setMuteViewAndDeepLinkViewPosition(getVisibility() == View.VISIBLE);
        }
        if (progressHandler != null) {
            progressHandler = null;
        }
        if (player != null) {
            updateProgress(player.getCurrentTime(), player.getBufferTime());
        }
    }

    /**
     * Uses the shared main handler. The task re-reads progressHandler on every tick, so clearing
     * the field stops it within 200 ms. While the player is missing or paused it keeps polling
     * without redrawing.
     */
    private void startProgressUpdates() {
        updateVisibility();
        progressHandler = AppContext.getMainHandler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Handler handler = progressHandler;
                if (handler == null) {
                    return;
                }
                if (player == null || !player.isPlaying()) {
                    handler.postDelayed(this, 200);
                    return;
                }
                updateProgress(player.getCurrentTime(), player.getBufferTime());
                handler.postDelayed(this, 200);
            }
        };
        progressHandler.postDelayed(runnable, 200);
    }

    private void seekToPosition(int position) {
        playView.seekTo(position);
        updateProgress(position, player.getBufferTime());
    }

    /**
     * runOnUiThread runs at once on the UI thread and posts from any other, so pausing may start
     * on any thread.
     */
    private void updatePausedStateOnUi() {
        activity.runOnUiThread(this::showPausedState);
    }

    private void toggleControlsVisibility() {
        setNeedShowUp(!this.needShowUp);
        updateVisibility();
        if (playView != null) {
            playView.setMuteViewAndDeepLinkViewPosition(getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Returns 0 until a player is set.
     */
    public int getCurrentTime() {
        if (player != null) {
            return player.getCurrentTime();
        }
        return 0;
    }

    public boolean getNeedShowUp() {
        return needShowUp;
    }

    public void pauseVideo() {
        playView.pausePlayback();
        updatePausedStateOnUi();
    }

    /**
     * Pauses through the play view, passing the flag on, then shows the paused state; nothing here
     * resizes a window.
     */
    public void setFullScreenMode(boolean smallWindow) {
        playView.pauseAndNotify(smallWindow);
        updatePausedStateOnUi();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_fullscreen && controlViewCallback != null) {
            controlViewCallback.onFullScreenClick();
        }
    }

    /**
     * Progress polling is queued on the UI thread, while playback starts on the calling thread.
     */
    public void showPlayingState() {
        playButton.setImageResource(R.drawable.ic_video_pause);
        activity.runOnUiThread(this::startProgressUpdates);
        playView.startPlayback();
        playView.setMuteViewAndDeepLinkViewPosition(getVisibility() == View.VISIBLE);
    }

    /**
     * With flag true, the listener's manual pause is removed and it is set as the play listener
     * before being added; with false it is only added.
     */
    public void updatePlayListeners(boolean flag) {
        if (flag) {
            VideoPlayManager.removeManualPause(playView.getImVideoPlayListener());
            VideoPlayManager.setPlayListener(playView.getImVideoPlayListener());
        }
        VideoPlayManager.addPlayListener(playView.getImVideoPlayListener());
    }

    public void showPlayIcon() {
        playButton.setImageResource(R.drawable.ic_video_play);
    }

    public void setControlViewCallBack(ControlViewCallback controlViewCallback) {
        this.controlViewCallback = controlViewCallback;
    }

    public void setNeedShowUp(boolean b) {
        needShowUp = b;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setWisePlayer(WisePlayer player) {
        this.player = player;
    }

    public void updateProgressOnUi(int progress) {
        activity.runOnUiThread(() -> seekToPosition(progress));
    }

    /**
     * Calls the parent directly: needShowUp true gives VISIBLE, false gives INVISIBLE.
     */
    public void updateVisibility() {
        super.setVisibility(needShowUp ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stops playback and ends the polling loop.
     */
    public void releasePlayer() {
        playView.stopPlayback();
        progressHandler = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling after reattach only if no loop is running and the player is playing.
        if (progressHandler == null && player != null && player.isPlaying()) {
            startProgressUpdates();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach ends polling so the task stops updating these views.
        progressHandler = null;
        super.onDetachedFromWindow();
    }

    /**
     * first is the play position and second the buffered position. Max and total label refresh
     * only when the duration changes; e.g. duration 90000 sets max 90000 once, and first -5 is
     * drawn as 0.
     */
    public void updateProgress(int first, int second) {
        if (lastDuration != player.getDuration()) {
            lastDuration = player.getDuration();
            seekBar.setMax(lastDuration);
            totalTimeView.setText(TimeFormatter.format(lastDuration));
        }
        if (first < 0) {
            first = 0;
        }
        seekBar.setProgress(first);
        seekBar.setSecondaryProgress(second);
        currentTimeView.setText(TimeFormatter.format(first));
    }
}
