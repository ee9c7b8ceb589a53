/*
 * Plays a rewarded video ad with ExoPlayer on the activity's SurfaceView, counts down to the
 * minimum play time, grants the reward once and reports progress to listeners and AdReportUtils.
 * The constructor finds the views, builds the player, sets the media with play() already
 * requested, and prepares it either at once or after the user accepts the mobile-data dialog. The
 * first rendered frame hides the cover, reads the real duration and starts a CountdownTask that
 * polls the position every 100 ms on the countdown view's handler until the reward is granted.
 * Lifecycle callbacks save the position, stop the countdown and snapshot the current frame on
 * pause, resume unless the user paused, and report and release the player on destroy.
 */
package com.huawei.gamecenter.gepsdk.game.rewardad.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;
import com.huawei.gamecenter.gepsdk.game.AdReportUtils;
import com.huawei.gamecenter.gepsdk.game.CustomViewDialogBuilder;
import com.huawei.gamecenter.gepsdk.game.NetworkUtil;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.game.RewardAdState;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdMetaData;
import com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced.IImAdvancedRewardAd;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.text.NumberFormat;
import java.util.Locale;

import unnamed.BaseLifecycleHelper;
import unnamed.GameImageLoader;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lives for one ad activity and is registered as the player's listener in setupPlayer, so the
 * playback callbacks below arrive on the player's application thread.
 */
public class RewardVideoView extends BaseLifecycleHelper implements Player.Listener {
    private static final String TAG = "RewardVideoMod";

    @NonNull
    private final Activity activity;

    @NonNull
    private final SurfaceView surfaceView;

    @NonNull
    private final ExoPlayer player;

    private final String videoUrl;

    /**
     * Set from the player on the first rendered frame; stays 0 until then, which is what onDestroy
     * reports if no frame was shown.
     */
    private long videoDuration;

    /**
     * Minimum play time in milliseconds before the reward; starts from metadata seconds and may be
     * lowered to the real video length.
     */
    private long minPlayDuration;

    private final IImRewardAdMetaData metaData;

    @NonNull
    private final FrameLayout videoContainer;

    @NonNull
    private final TextView countdownText;

    @NonNull
    private final ProgressBar progressBar;

    @NonNull
    private final ImageView playIcon;

    @NonNull
    private final ImageView coverImage;

    private AlertDialog alertDialog;

    @Nullable
    private CountdownTask countdownTask;

    /**
     * Only refreshed in onPause; onDestroy reports this value rather than querying the released
     * player.
     */
    private long playPosition = 0L;

    private boolean rewarded = false;

    private boolean hasError = false;

    private boolean playEnded = false;

    /**
     * Guards onPlayFirstFrame so the advanced listener hears it once even if first frames are
     * rendered again.
     */
    private boolean firstFramePending = true;

    private boolean muted = false;

    private boolean pausedByUser = false;
    /**
     * Last whole-second value written to the countdown text, so the 100 ms poll only touches the
     * view when the number changes.
     */
    private long lastSecond = -1;

    /**
     * True until a frame is rendered; onStart sets it again so a restarted activity waits for a
     * fresh frame before hiding the cover.
     */
    private boolean coverVisible = true;

    private IImRewardAd.IImRewardAdStatusListener statusListener;

    private IImAdvancedRewardAd.AdvancedListener advancedListener;

    private VideoCompletionListener completionListener;

    public RewardVideoView(@NonNull Activity activity, @NonNull RewardAdState adState) {
        this.activity = activity;
        metaData = adState.getMetaData();
        videoUrl = metaData.getVideoUrl() != null ? metaData.getVideoUrl() : "";
        // Metadata gives seconds; for example 30 becomes 30000 ms.
        minPlayDuration = metaData.getMinPlayDuration() * 1000L;

        surfaceView = activity.findViewById(R.id.sfv_video);
        surfaceView.setOnClickListener(this::onVideoClick);

        countdownText = activity.findViewById(R.id.tv_countdown);
        progressBar = activity.findViewById(R.id.progress_circular);
        playIcon = activity.findViewById(R.id.iv_play);
        coverImage = activity.findViewById(R.id.iv_placeholder);

        videoContainer = activity.findViewById(R.id.fl_video_container);
        videoContainer.addOnLayoutChangeListener(this::onLayoutChange);

        player = new SimpleExoPlayer.Builder(activity).build();
        // Calls play() before prepare(), which only requests playback; nothing loads until
        // prepare() runs here or in onDialogContinue.
        setupPlayer();

        GameImageLoader.loadCover(activity,  videoUrl, null, coverImage);

        // On mobile data with the alert enabled, preparation is deferred so no video data is
        // fetched until the user chooses to continue.
        if (adState.isMobileDataAlertEnabled() && NetworkUtil.isMobileNetwork(activity)) {
            showNetworkTipsDialog();
        } else {
            player.prepare();
        }
    }

    private void onCloseClick(View view) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Copies the surface's current pixels into the cover image, because a SurfaceView's content is
     * not drawn by the normal view hierarchy and would otherwise not show while the activity is
     * paused.
     */
    private void captureFrame() {
        int width = surfaceView.getMeasuredWidth();
        int height = surfaceView.getMeasuredHeight();
        // Before layout the surface has no size and a zero-sized bitmap cannot be created.
        if (width <= 0 || height <= 0) {
            GEPLog.w(TAG, "not ready, ignore.");
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            PixelCopy.request(surfaceView,
                    bitmap,
                    result -> onPixelCopyFinished(bitmap, result),
                    new Handler(Looper.getMainLooper()));
        } catch (RuntimeException ex) {
            GEPLog.e(TAG, "PixelCopy error: " + ex.getMessage());
        }
    }

    private void onPixelCopyFinished(Bitmap bitmap, int result) {
        GEPLog.i(TAG, "onPixelCopyFinished: " + result);
        // A failed copy leaves the cover as it was instead of showing an empty bitmap.
        if (result == PixelCopy.SUCCESS) {
            coverImage.setImageBitmap(bitmap);
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    private void onVideoClick(View view) {
        togglePlayPause();
    }

    private void onLayoutChange(
            View view,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Widths are compared directly and heights as negated differences, so the early return
        // happens only when the container's size is unchanged and a pure move costs nothing.
        if (right - left == oldRight - oldLeft && top - bottom == oldTop - oldBottom) {
            return;
        }

        // Refits using the surface's own measured size as the aspect ratio against the new
        // container size.
        resizeSurface(surfaceView.getMeasuredWidth(), surfaceView.getMeasuredHeight());
    }

    private void togglePlayPause() {
        if (player.isPlaying()) {
            // Remembered so onResume does not restart playback the user stopped.
            pausedByUser = true;
            pausePlayback();
        } else {
            pausedByUser = false;
            // After the video ends a tap only clears the pause flag and does not restart playback.
            if (!playEnded) {
                resumePlayback();
            }
        }
    }

    /**
     * Only completion is signalled; the default body lets implementers ignore it.
     */
    public interface VideoCompletionListener {
        default void onCompleted() {
        }
    }

    @Keep
    public long getCurrentPosition() {
        // Falls back to 0 on failure, which the countdown treats as no progress.
        try {
            return player.getCurrentPosition();
        } catch (RuntimeException e) {
            GEPLog.e(TAG, "getCurrentPosition exception: " + e.getMessage());
            return 0;
        }
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getMinPlayDuration() {
        return minPlayDuration;
    }

    boolean isRewarded() {
        return rewarded;
    }

    boolean isFailed() {
        return hasError;
    }

    @Override
    public void onDestroy() {
        // Close is signalled first, then the duration and result reports, then a break only when
        // the video did not reach its end.
        if (statusListener != null) {
            statusListener.onAdClosed();
        }
        AdReportUtils.reportPlayDuration(metaData, videoDuration, playPosition, rewarded);
        AdReportUtils.reportResult(metaData, playPosition);
        if (!playEnded && advancedListener != null) {
            advancedListener.onBreak(playPosition);
        }
        // Dismissed here so the dialog is not left attached to a destroyed activity; the player is
        // released last, after all reads from it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        coverVisible = true;
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Position is read before pause so the reports in onDestroy see where the user left.
        playPosition = getCurrentPosition();
        player.pause();
        stopCountdown();

        // Snapshots the frame after pausing so the cover shows the still image while the activity
        // is in the background.
        captureFrame();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!pausedByUser) {
            GEPLog.i(TAG, "onResume play");
            player.play();
        }
        // Only when a frame was already rendered since onStart: the captured cover is hidden and
        // the countdown resumes; otherwise onRenderedFirstFrame will do both.
        if (!coverVisible) {
            coverImage.setVisibility(View.GONE);
            startCountdown();
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            // Only the ended state matters; buffering and ready states are ignored.
            case Player.STATE_ENDED:
                onPlayEnd();
        }
    }

    @Override
    public void onPlayerError(@Nullable ExoPlaybackException error) {
        String message = error == null ? "unknown exception" : error.getMessage();
        GEPLog.e(TAG, "MediaPlayer onError: " + message);

        progressBar.setVisibility(View.GONE);
        // Exposed through isFailed so callers can tell an error exit from a normal close.
        hasError = true;

        if (statusListener != null) {
            statusListener.onAdError(1, "MediaPlayer error: " + message);
        }
        Toast.makeText(activity, R.string.gep_sdk_video_load_error, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onRenderedFirstFrame() {
        GEPLog.i(TAG, "onRenderedFirstFrame");
        coverVisible = false;
        coverImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (advancedListener != null && firstFramePending) {
            advancedListener.onPlayFirstFrame();
            firstFramePending = false;
        }

        long duration = fetchDuration();
        // Caps the required time at the video length so short videos can still reward; for example
        // 30000 against a 20000 ms video gives 20000, while a failed read (-1) keeps 30000.
        minPlayDuration = duration == -1L ? minPlayDuration : Math.min(minPlayDuration, duration);
        videoDuration = duration;

        countdownText.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void onVideoSizeChanged(@Nullable VideoSize videoSize) {
        // Zero sizes would lead to division by zero in resizeSurface.
        if (videoSize == null || videoSize.width < 1 || videoSize.height < 1) {
            GEPLog.e(TAG, "onVideoSizeChanged ignore, videoSize == null.");
            return;
        }

        GEPLog.i(TAG, "onVideoSizeChanged: " + videoSize.width + ", " + videoSize.height);
        resizeSurface(videoSize.width, videoSize.height);
    }

    /**
     * Fits the video aspect ratio inside the container (letterboxing) by comparing cross products
     * instead of floating-point ratios.
     */
    private void resizeSurface(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            GEPLog.e(TAG, "videoWidth <= 0 || videoHeight <= 0, ignore");
            return;
        }

        final int parentWidth = videoContainer.getMeasuredWidth();
        final int parentHeight = videoContainer.getMeasuredHeight();
        if (parentWidth <= 0 || parentHeight <= 0) {
            GEPLog.e(TAG, "parentWidth <= 0 || parentHeight <= 0, ignore");
            return;
        }

        int left;
        int top;

        // cross1 > cross2 means the container is relatively wider than the video, so height fills
        // and width is scaled.
        int cross1 = parentWidth * videoHeight;
        int cross2 = parentHeight * videoWidth;

        // Example: container 1920x1080, video 720x1280 gives cross1 = 2457600 and cross2 = 777600,
        // so width = 777600 / 1280 = 607 and height 1080; container 1080x1920, video 1920x1080
        // takes the other branch: width 1080, height 1166400 / 1920 = 607.
        if (cross1 > cross2) {
            left = cross2 / videoHeight;
            top = parentHeight;
        } else {
            left = parentWidth;
            top = cross1 / videoWidth;
        }
        GEPLog.i(TAG, "measureSurfaceView: " + left + ", " + top);

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Skipping an identical size avoids a needless layout pass, which would in turn fire
        // onLayoutChange.
        if (lp.width == left && lp.height == top) {
            GEPLog.i(TAG, "measureSurfaceView: no change, ignore.");
            return;
        }

        lp.width = left;
        lp.height = top;
        // The fields were changed on the object returned by getLayoutParams, and setting it back
        // triggers the relayout.
        surfaceView.setLayoutParams(surfaceView.getLayoutParams());
    }

    private void setupPlayer() {
        AdReportUtils.reportStart(metaData);

        player.setVideoSurfaceView(surfaceView);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        player.play();
        // The listener is added after play() and setMediaItem, but before any prepare, so no state
        // or frame callbacks are missed.
        player.addListener(this);
    }

    private void onDialogContinue(View v) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        player.prepare();
    }

    private void startCountdown() {
        // Cancels any queued task first so two pollers never run side by side.
        if (countdownTask != null) {
            countdownText.removeCallbacks(countdownTask);
        }

        // Once the video has ended or the reward is granted, no new countdown starts.
        if (playEnded || rewarded) {
            return;
        }

        countdownTask = new CountdownTask();
        countdownText.post(countdownTask);
    }

    private void stopCountdown() {
        // Safe with a null task: removeCallbacks then finds nothing to remove.
        countdownText.removeCallbacks(countdownTask);
        countdownTask = null;
    }

    private void grantReward() {
        // Makes the reward idempotent; both the end-of-video and time-reached paths can call it.
        if (rewarded) {
            GEPLog.e(TAG, "has finish reward ignore!");
            return;
        }

        stopCountdown();
        // Posted rather than set directly so it lands after any text update already queued on the
        // view.
        countdownText.post(this::showFinishText);

        rewarded = true;
        if (statusListener != null) {
            statusListener.onRewarded();
        }
    }

    private void showFinishText() {
        countdownText.setText(R.string.gep_sdk_count_down_finish_text);
    }

    private void updateCountdownText(long second) {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        // The cast picks the plural form, while the locale formatter renders the digits shown.
        String text = countdownText.getResources().getQuantityString(R.plurals.gep_sdk_count_down_text,
            (int) second, format.format(second));
        countdownText.setText(text);
    }

    private void onPlayEnd() {
        GEPLog.i(TAG, "onPlayEnd");
        playEnded = true;
        if (statusListener != null) {
            statusListener.onAdCompleted();
        }
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    private long fetchDuration() {
        // Returns -1 on failure so onRenderedFirstFrame can keep the metadata minimum.
        try {
            return player.getDuration();
        } catch (RuntimeException e) {
            GEPLog.e(TAG, "getDuration exception: " + e.getMessage());
            return -1L;
        }
    }

    private void pausePlayback() {
        player.pause();
        // A translucent dark tint over the paused frame, cleared again in resumePlayback.
        surfaceView.setBackgroundColor(0x33000000);
        playIcon.setVisibility(View.VISIBLE);
    }

    private void resumePlayback() {
        player.play();
        surfaceView.setBackgroundColor(Color.TRANSPARENT);
        playIcon.setVisibility(View.GONE);
    }

    public void setStatusListener(@Nullable IImRewardAd.IImRewardAdStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setAdvancedListener(@Nullable IImAdvancedRewardAd.AdvancedListener advancedListener) {
        this.advancedListener = advancedListener;
    }

    public void setCompletionListener(@Nullable VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setMuted(boolean mute) {
        // The flag is stored even if setting the volume fails, so isMuted reflects the request.
        muted = mute;
        float volume = mute ? 0f : 1f;

        try {
            player.setVolume(volume);
        } catch (RuntimeException e) {
            GEPLog.e(TAG, "setMute Exception: " + e.getMessage());
        }
    }

    public boolean isMuted() {
        return muted;
    }

    private void showNetworkTipsDialog() {
        // Built once and reused, so calling this again only re-shows the same dialog.
        if (alertDialog == null) {
            View view = View.inflate(activity, R.layout.video_tips_dialog, null);
            alertDialog = new CustomViewDialogBuilder(activity, R.style.Dialog_Theme, view)
                    .setTextById(R.id.tv_dialog_title, activity.getString(R.string.gep_sdk_video_network_tips))
                    .setTextAndClick(R.id.tv_dialog_positive,
                            activity.getString(R.string.gep_sdk_video_dialog_continue), this::onDialogContinue)
                    .setTextAndClick(R.id.tv_dialog_negative,
                            activity.getString(R.string.gep_sdk_video_dialog_close), this::onCloseClick)
                    .applyDialogPadding()
                    .create();
        }

        // Showing a dialog for a finishing activity would fail, and a showing one is not shown
        // twice.
        if (!alertDialog.isShowing() && !activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Runs on the countdown view's handler and re-posts itself every 100 ms until it grants the
     * reward or is removed by stopCountdown or startCountdown.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // An ended video always rewards, even if the position never reached the minimum.
            if (playEnded) {
                grantReward();
                return;
            }

            long pos = getCurrentPosition();

            long timeToReward = minPlayDuration - pos;

            if (timeToReward <= 0L) {
                grantReward();
                return;
            }

            // Round the remaining time up to whole seconds
            final long step = 1 * 1000L;
            // Rounds up: for example 15000 - 12300 = 2700 ms left gives 1 + 2 = 3 seconds shown,
            // and exactly 3000 ms also shows 3.
            long second = (timeToReward % step != 0) ? 1 : 0;
            second += timeToReward / step;
            if (lastSecond != second) {
                updateCountdownText(second);
                lastSecond = second;
            }
            countdownText.postDelayed(this, 100L);
        }
    }
}
