/*
 * Wraps a BaseVideoView and a poster ImageView in a FrameLayout and drives them through the
 * VideoController contract. setVideoUrl clears the prepared state, optionally routes the URL
 * through a VideoCache, and then setVideoFinalUrl hands the final path to the video view. Player
 * callbacks feed handlePrepared, handleInfo, handleError and handleCompletion, which forward
 * events to the single VideoEventListener. The mediaPlayer field is set only on prepare and
 * cleared by setVideoUrl and stop, and it gates every playback method. The poster shows before
 * playback, hides when frames render and can come back after completion.
 */
package com.huawei.interactivemedia.commerce.video.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.huawei.interactivemedia.commerce.video.impl.BaseVideoView;

import java.io.IOException;
import java.util.concurrent.Callable;

import unnamed.VideoLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OnCompleteListener;
import unnamed.OnSuccessListener;
import unnamed.Task;
import unnamed.TaskUtils;
import unnamed.VideoCache;

/**
 * A video surface at child index 0 with a preview/poster image stacked above it. Until the player
 * is prepared, and again after stop(), mute(), pause() and stop() do nothing and play() is only
 * remembered; after stop() play() also prepares the source again.
 */
public class ImVideoView extends FrameLayout implements VideoController {
    private static final String TAG = "ImVideoView";

    private static final int VIDEO_CONTENT_Z_INDEX = 0;
    private static final int VIDEO_COVER_Z_INDEX = 2;
    private static final int VIDEO_LOAD_ERROR_DATA = 1;
    private static final int VIDEO_LOAD_ERROR_FORM = 2;
    private static final int VIDEO_LOAD_ERROR_NET = 0;
    private static final int VIDEO_PREVIEW_Z_INDEX = 1;

    private boolean isAutoPlay;
    private boolean isControls;
    private boolean isLoop;
    private boolean isMuted;
    private boolean isSetFirstFrameToPreview;
    /**
     * Set true by handlePrepared and false only by setVideoUrl; stop leaves it true, which is how
     * play() tells a stopped player from one still loading.
     */
    private boolean isVideoPrepared;
    /**
     * Together with playBeforeLoaded, holds a play request made while mediaPlayer was null, so
     * that handlePrepared can replay it once with the same play type.
     */
    private int playType;
    private boolean playBeforeLoaded;
    /**
     * Filled by setPoster(String) or by first-frame extraction, and shown again by
     * handleCompletion when the video does not loop.
     */
    private Bitmap posterBitmap;
    private MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Captured at prepare time in milliseconds and passed to onVideoComplete; if getDuration
     * throws, the value from the previous source (0 at first) remains.
     */
    private int videoDuration;
    /**
     * Non-null only between a prepare and the next stop or setVideoUrl.
     */
    private MediaPlayer mediaPlayer;
    private ImageView preImageView;
    private BaseVideoView videoView;
    private String videoPath;
    private VideoCache videoCache;
    private VideoController.VideoEventListener videoEventListener;

    /**
     * The constructors chain down to the three-argument one, so init runs exactly once whichever
     * constructor is used.
     */
    public ImVideoView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void setPoster(final String posterUrl) {
        VideoLog.INSTANCE.i(TAG, "posterUrl: " + posterUrl);
        TaskUtils.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return com.bumptech.glide.Glide.with(ImVideoView.this.getContext()).asBitmap().load(posterUrl).submit().get();
            }
        }).addOnSuccessListener(new OnSuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                ImVideoView.this.posterBitmap = bitmap;
                ImVideoView.this.preImageView.setImageBitmap(ImVideoView.this.posterBitmap);
                if (!ImVideoView.this.videoView.isPlaying()) {
                    ImVideoView.this.preImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public ImVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * isControls starts true, but no MediaController is attached until setControls is called.
     */
    public ImVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.isAutoPlay = false;
        this.isControls = true;
        this.playBeforeLoaded = false;
        init(context);
    }

    @Override
    public void setPoster(int i) {
        this.preImageView.setVisibility(View.VISIBLE);
        this.preImageView.setImageResource(i);
    }

    /**
     * Reuses one lazily created retriever, which destroy closes. j == 0 takes the retriever's
     * default frame, and any other value is a time in microseconds. Returns null for an empty URL
     * or on any exception; a null frame makes createBitmap throw, and the catch turns that into
     * null as well.
     */
    private Bitmap getFrameToPreview(String str, long j) {
        VideoLog.INSTANCE.i(TAG, "url: " + str + ", pos: " + j);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.mediaMetadataRetriever == null) {
            this.mediaMetadataRetriever = new MediaMetadataRetriever();
        }
        try {
            this.mediaMetadataRetriever.setDataSource(str);
            if (j == 0) {
                return Bitmap.createBitmap(this.mediaMetadataRetriever.getFrameAtTime());
            }
            return Bitmap.createBitmap(this.mediaMetadataRetriever.getFrameAtTime(j));
        } catch (Exception e) {
            VideoLog.INSTANCE.w(TAG, "get frame error", e);
            return null;
        }
    }

    /**
     * The video goes in at index 0 and the preview at index 1, so the preview draws on top. The
     * layout params are read only after addView, which assigns FrameLayout defaults; the casts
     * rely on that.
     */
    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        this.preImageView = new ImageView(context);
        this.videoView = new BaseVideoView(context);
        addView(this.videoView, 0);
        addView(this.preImageView, 1);
        initVideoView();
        LayoutParams layoutParams = (LayoutParams) this.videoView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        this.videoView.setLayoutParams(layoutParams);
        LayoutParams previewParams = (LayoutParams) this.preImageView.getLayoutParams();
        previewParams.gravity = Gravity.CENTER;
        this.preImageView.setLayoutParams(previewParams);
        this.preImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Each player callback delegates to a handle method on this view, so all event logic stays in
     * one place.
     */
    private void initVideoView() {
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                ImVideoView.this.handlePrepared(mediaPlayer);
            }
        });
        this.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return ImVideoView.this.handleInfo(mediaPlayer, what, extra);
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return ImVideoView.this.handleError(mediaPlayer, what, extra);
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                ImVideoView.this.handleCompletion(mediaPlayer);
            }
        });
    }

    /**
     * The player is stored before mute() runs, because mute() does nothing while mediaPlayer is
     * null. That lets a setMuted(true) made during loading take effect here.
     */
    private void handlePrepared(MediaPlayer mediaPlayer) {
        VideoLog.INSTANCE.i(TAG, "onPrepared");
        this.mediaPlayer = mediaPlayer;
        this.isVideoPrepared = true;
        try {
            this.videoDuration = mediaPlayer.getDuration();
        } catch (Exception e) {
            VideoLog.INSTANCE.w(TAG, "initVideoView getDuration error " + e.getMessage(), e);
        }
        if (this.isMuted) {
            mute();
        }
        VideoController.VideoEventListener videoEventListener = this.videoEventListener;
        if (videoEventListener != null) {
            videoEventListener.onVideoLoaded();
        }
        // A stored play request wins over autoplay. For example, play(3) during loading stores 3,
        // and here play(3) starts the video and reports onVideoStart(3); the flag is cleared
        // afterwards, and play no longer sets it now that the player exists.
        if (this.playBeforeLoaded) {
            play(this.playType);
            this.playBeforeLoaded = false;
        } else if (this.isAutoPlay) {
            play(0);
        }
    }

    /**
     * Returns true for every info code; only the three codes handled here change state or reach
     * the listener.
     */
    private boolean handleInfo(MediaPlayer mediaPlayer, int what, int extra) {
        VideoLog.INSTANCE.i(TAG, "onInfo what: " + what + " extra: " + extra);
        // The poster is hidden only once a real frame is drawn, avoiding a black flash.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (this.preImageView.getVisibility() != View.GONE) {
                this.preImageView.setVisibility(View.GONE);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            VideoController.VideoEventListener videoEventListener = this.videoEventListener;
            if (videoEventListener != null) {
                videoEventListener.onBufferingStart();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            VideoController.VideoEventListener videoEventListener = this.videoEventListener;
            if (videoEventListener != null) {
                videoEventListener.onBufferingEnd();
            }
        }
        return true;
    }

    /**
     * The listener's boolean becomes the result of the player's error callback; with no listener
     * the error is reported as unhandled.
     */
    private boolean handleError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoLog.INSTANCE.w(TAG, "onError what: " + what + " extra: " + extra);
        if (this.videoEventListener != null) {
            return this.videoEventListener.onError(what, extra);
        }
        VideoLog.INSTANCE.w(TAG, "video event listener is null");
        return false;
    }

    /**
     * Reports the duration captured at prepare time rather than the current position. Without
     * looping, only a bitmap poster is restored, and only if one exists.
     */
    private void handleCompletion(MediaPlayer mediaPlayer) {
        VideoLog.INSTANCE.i(TAG, "onCompletion");
        VideoController.VideoEventListener videoEventListener = this.videoEventListener;
        if (videoEventListener != null) {
            videoEventListener.onVideoComplete(this.videoDuration);
        }
        if (this.isLoop) {
            play(0);
        } else if (this.posterBitmap != null) {
            this.preImageView.setImageBitmap(this.posterBitmap);
            this.preImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached either directly from setVideoUrl or from the cache's completion callback. In both
     * cases it uses whatever videoPath holds at that moment.
     */
    private void setVideoFinalUrl() {
        VideoLog.INSTANCE.i(TAG, "actual URL for playing a video：" + this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        VideoController.VideoEventListener videoEventListener = this.videoEventListener;
        if (videoEventListener != null) {
            videoEventListener.onVideoLoading();
        }
        // Frame extraction runs synchronously on the calling thread. It overwrites any poster from
        // setPoster(String), and when extraction fails posterBitmap becomes null, so
        // handleCompletion will show nothing.
        if (this.isSetFirstFrameToPreview) {
            this.posterBitmap = getFrameToPreview(this.videoPath, 0);
            if (this.posterBitmap != null) {
                this.preImageView.setImageBitmap(this.posterBitmap);
                this.preImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * close() is what can throw IOException. Nulling the retriever lets a later getFrameToPreview
     * create a new one instead of using a closed one.
     */
    @Override
    public void destroy() throws IOException {
        this.videoView.release();
        if (this.mediaMetadataRetriever != null) {
            this.mediaMetadataRetriever.close();
            this.mediaMetadataRetriever = null;
        }
    }

    @Override
    public int getCurrentTime() {
        return this.videoView.getCurrentPosition();
    }

    @Override
    public ImageView getPreviewImageView() {
        return this.preImageView;
    }

    @Override
    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    /**
     * Changes only the current player's volume and not isMuted, so a later prepare reapplies
     * whatever setMuted last recorded.
     */
    @Override
    public void mute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            VideoLog.INSTANCE.w(TAG, "mediaPlayer is null");
        } else {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    /**
     * The reported progress is read from the player after pausing, in milliseconds, and falls back
     * to 0 if the read throws. No event is sent when there is no player.
     */
    @Override
    public void pause(int pauseType) {
        int progress;
        if (this.mediaPlayer == null) {
            VideoLog.INSTANCE.w(TAG, "mediaPlayer is null");
            return;
        }
        this.videoView.pause();
        try {
            progress = this.mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            VideoLog.INSTANCE.w(TAG, "pause: getCurrentPosition error " + e.getMessage(), e);
            progress = 0;
        }
        VideoController.VideoEventListener videoEventListener = this.videoEventListener;
        if (videoEventListener != null) {
            videoEventListener.onVideoPause(progress, pauseType);
        }
    }

    @Override
    public void play(int i) {
        if (this.mediaPlayer == null) {
            VideoLog.INSTANCE.w(TAG, "mediaPlayer is null");
            this.playBeforeLoaded = true;
            this.playType = i;
            if (this.isVideoPrepared) {
                this.videoView.resume();
            }
            return;
        }
        VideoLog.INSTANCE.i(TAG, "play");
        // The poster is hidden right after start, in addition to the rendering-start hide in
        // handleInfo.
        this.videoView.start();
        this.preImageView.setVisibility(View.GONE);
        VideoController.VideoEventListener videoEventListener = this.videoEventListener;
        if (videoEventListener != null) {
            videoEventListener.onVideoStart(i);
        }
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.isAutoPlay = z;
        if (this.isAutoPlay && this.isVideoPrepared && !this.videoView.isPlaying()) {
            play(0);
        }
    }

    @Override
    public void setControls(boolean z) {
        this.isControls = z;
        if (this.isControls) {
            this.videoView.setMediaController(new MediaController(getContext(), false));
        } else {
            this.videoView.setMediaController(null);
        }
    }

    @Override
    public void setFirstFrameToPreview(boolean z) {
        this.isSetFirstFrameToPreview = z;
    }

    @Override
    public void setHeight(int i) {
        this.videoView.getLayoutParams().height = i;
    }

    @Override
    public void setLoop(boolean z) {
        this.isLoop = z;
        if (this.isLoop && this.isVideoPrepared && !this.videoView.isPlaying()) {
            play(0);
        }
    }

    @Override
    public void setMuted(boolean z) {
        this.isMuted = z;
        if (this.isMuted) {
            mute();
        } else {
            unmute();
        }
    }

    @Override
    public void setSeekTo(int i) {
        if (i > this.videoView.getDuration()) {
            VideoLog.INSTANCE.i(TAG, "seek to wrong progress");
        } else {
            this.videoView.seekTo(i);
        }
    }

    @Override
    public void setSrc(String str) {
        setVideoUrl(str);
    }

    @Override
    public void setVideoCache(VideoCache videoCache) {
        this.videoCache = videoCache;
    }

    @Override
    public void setVideoEventListener(VideoController.VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    @Override
    public void setVideoUrl(final String str) {
        VideoLog.INSTANCE.i(TAG, "videoUrl: " + str);
        this.isVideoPrepared = false;
        try {
            if (this.videoView.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer = null;
            this.videoPath = str;
            if (this.videoCache != null) {
                // play the cached copy when caching succeeded, otherwise the original URL
                this.videoCache.cache(str, getContext().getApplicationContext()).addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed cache task or an empty result keeps the original URL in
                        // videoPath.
                        if (task.isSuccessful()) {
                            String result = task.getResult();
                            if (!TextUtils.isEmpty(result)) {
                                ImVideoView.this.videoPath = result;
                            }
                        }
                        ImVideoView.this.setVideoFinalUrl();
                    }
                });
            } else {
                setVideoFinalUrl();
            }
        } catch (Throwable th) {
            VideoLog.INSTANCE.w(TAG, "load video file failed", th);
        }
    }

    /**
     * Behaves exactly like setVideoUrl; replaying a source reloads it from scratch.
     */
    public void setVideoUrlForReplay(String str) {
        setVideoUrl(str);
    }

    @Override
    public void setWidth(int i) {
        this.videoView.getLayoutParams().width = i;
    }

    @Override
    public void stop() {
        int i;
        if (this.mediaPlayer == null) {
            VideoLog.INSTANCE.w(TAG, "mediaPlayer is null");
            return;
        }
        this.mediaPlayer.stop();
        if (this.videoEventListener != null) {
            try {
                i = this.mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, " stop: getCurrentPosition error " + e.getMessage(), e);
                i = 0;
            }
            this.videoEventListener.onVideoStop(i);
        }
        // A stopped player cannot start again without a new prepare, which play() asks for.
        this.mediaPlayer = null;
    }

    @Override
    public void unmute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            VideoLog.INSTANCE.w(TAG, "mediaPlayer is null");
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }
}
