package com.huawei.materialui.cards.video.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import unnamed.HiLog;
import androidx.annotation.NonNull;

/**
 * Built-in video view player instance
 *
 */
public class VideoViewPlayer extends VideoView implements VideoPlayer {
    private static final String TAG = "VideoPlayer";
    private static final int STATE_IDLE = 0;
    private static final int STATE_BUFFERING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = -1;


    /**
     * Listener callbacks are optional; every call site checks for null before firing.
     */
    private VideoEventListener eventListener;
    private ImageView posterImage;
    private MediaMetadataRetriever retriever;
    /**
     * Stays null until onPrepared, so until then seekTo is dropped, stop returns early, and
     * setLoop and setVolume only store their values.
     */
    private MediaPlayer mediaPlayer;

    private boolean autoPlay = true;
    private boolean loop;
    private float volume = 1.0f;
    /**
     * Set to -1 by onError2 and to STATE_PLAYING by play() even before the player is prepared.
     */
    private int state = STATE_IDLE;
    private boolean prepared;

    /**
     * Nonzero only between onActivityPause and a successful restorePlayback; zero means there is
     * nothing to restore.
     */
    private int seekPosition;
    private String src;


    /**
     * This either set a video resource with a uri or set a
     * remote video source with src
     *
     */
    @Override
    public void setSrc(String src) {
        super.setVideoPath(src);
        this.src = src;
        if (eventListener != null) {
            eventListener.onLoading();
        }
    }

    /**
     * This either set a video resource with a uri or set a
     * remote video source with a uri object
     *
     */
    @Override
    public void setSrc(Uri uri) {
        super.setVideoURI(uri);
    }

    /**
     * The listeners are wired once here; onPrepared and the rest depend on them being in place
     * before any source is set.
     */
    public VideoViewPlayer(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        setOnPreparedListener(mp -> onPrepared(mp));
        setOnInfoListener((mp, what, extra) -> onInfo(mp, what, extra));
        setOnErrorListener((mp, what, extra) -> onError2(mp, what, extra));
        setOnCompletionListener(mp -> onCompletion(mp));
    }

    /**
     * Loop and volume set before preparation are applied here, since the setters could not reach
     * the player earlier.
     */
    private void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        prepared = true;
        if (eventListener != null) {
            eventListener.onLoaded();
        }

        applyLoopAndVolume();

        // A saved position takes priority over autoPlay, so resuming after an activity pause never
        // restarts from zero.
        if (seekPosition != 0) {
            restorePlayback();
        } else if (autoPlay) {
            // The state must not be STATE_STOPPED here, or play() would call resume() instead of
            // start().
            state = STATE_PREPARED;
            play();
        }
    }

    /**
     * Always returns true, so every info event counts as handled.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        HiLog.debug(TAG, "onInfo what: " + what + " extra: " + extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            HiLog.debug(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
            if (posterImage != null && posterImage.getVisibility() != View.GONE) {
                posterImage.setVisibility(View.GONE);
            }
            state = STATE_PLAYING;
            if (eventListener != null) {
                eventListener.onStart();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            HiLog.debug(TAG, "MEDIA_INFO_BUFFERING_START");
            state = STATE_BUFFERING;
            if (eventListener != null) {
                eventListener.onBufferingStart();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            HiLog.debug(TAG, "MEDIA_INFO_BUFFERING_END");
            state = STATE_PLAYING;
            if (eventListener != null) {
                eventListener.onBufferingEnd();
            }
        }
        return true;
    }

    private boolean onError2(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        HiLog.debug(TAG, "onError what: " + what + " extra: " + extra);
        // Returning false leaves the error unhandled, so VideoView falls back to its own error
        // handling.
        if (eventListener == null) {
            HiLog.warn(TAG, "video event listener is null");
            return false;
        }
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            HiLog.debug(TAG, "media server died");
        }
        // The detail code is in extra, not in what.
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            HiLog.debug(TAG, "load video file failed");
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            HiLog.debug(TAG, "error video malformed");
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            HiLog.debug(TAG, "video format unsupported");
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            HiLog.debug(TAG, "load video time out");
        } else {
            HiLog.debug(TAG, "unknown error");
        }
        return eventListener.onError(what, extra);
    }

    private void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        if (eventListener != null) {
            eventListener.onComplete(mediaPlayer.getCurrentPosition());
        }
        // Turns on looping if loop was requested but the player was not looping, then restarts
        // playback.
        if (loop && !mp.isLooping()) {
            mp.setLooping(loop);
            play();
        }
    }

    /**
     * Needs mediaPlayer to be non-null and is called only from onPrepared.
     */
    private void applyLoopAndVolume() {
        mediaPlayer.setLooping(loop);
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * A no-op while unprepared. onActivityPause clears prepared, so the restore runs once
     * onPrepared calls this again.
     */
    private void restorePlayback() {
        if (seekPosition == 0) {
            HiLog.debug(TAG, "no seek to resume");
            return;
        }
        if (!prepared) {
            HiLog.debug(TAG, "can not seek forward");
            return;
        }
        seekTo(seekPosition);
        // State still holds its value from before the activity pause, because onActivityPause
        // bypasses pause().
        if (state == STATE_PAUSED && posterImage != null) {
            HiLog.debug(TAG, "resume STATE_PAUSE");
            pause();
            posterImage.setImageBitmap(getFrameFromVideo(src, seekPosition));
            posterImage.setVisibility(View.VISIBLE);
        }
        if (state == STATE_PLAYING) {
            play();
        }
        // Cleared last, so the next onPrepared takes the autoPlay path.
        seekPosition = 0;
    }

    @NonNull
    @Override
    public Object getController() {
        return this;
    }

    /**
     * Returns null for an empty url or any retrieval failure. The retriever is created once and
     * reused. posterTime is in milliseconds and is converted to the microseconds that
     * getFrameAtTime(long) reads. Zero picks a representative frame instead.
     */
    protected Bitmap getFrameFromVideo(String videoUrl, int posterTime) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }

        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }

        try {
            retriever.setDataSource(videoUrl);
            if (posterTime == 0) {
                return retriever.getFrameAtTime();
            } else {
                return retriever.getFrameAtTime(posterTime * 1000L);
            }
        } catch (Exception e) {
            HiLog.debug(TAG, "get media meta data failed", e);
            return null;
        }
    }

    /**
     * Hold an image view to the video player, used as a poster of the video.
     *
     */
    @Override
    public void holdPosterImage(ImageView view) {
        posterImage = view;
    }

    /**
     * release the video when the activity is destroyed.
     *
     */
    public void onActivityDestroy() {
        suspend();
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                HiLog.debug(TAG, "release retriever failed", e);
            }
            retriever = null;
        }
    }

    /**
     * remember the playback position when the activity pauses.
     *
     */
    public void onActivityPause() {
        // super.pause() keeps state unchanged and fires no onPause, so restorePlayback can bring
        // back the earlier playing or paused state.
        seekPosition = getCurrentPosition();
        prepared = false;
        super.pause();
    }

    /**
     * restore the playback position when the activity resumes.
     *
     */
    public void onActivityResume() {
        restorePlayback();
    }

    /**
     * pause a period of video
     */
    @Override
    public void pause() {
        super.pause();
        state = STATE_PAUSED;
        if (eventListener != null) {
            eventListener.onPause(getCurrentPosition());
        }
    }

    /**
     * play a video
     */
    @Override
    public void play() {
        // After stop(), resume() is used so VideoView reopens the video.
        boolean startLeftToInfo = state == STATE_PREPARED;
        if (state == STATE_STOPPED) {
            mediaPlayer = null;
            super.resume();
        } else {
            super.start();
        }
        state = STATE_PLAYING;
        // Before preparation, and for the autoplay start from onPrepared, onStart is left to
        // onInfo, which fires it when rendering starts.
        if (prepared && !startLeftToInfo && eventListener != null) {
            eventListener.onStart();
        }
    }

    /**
     * seek to a certain time point of the video
     *
     */
    @Override
    public void seekTo(int time) {
        // Before onPrepared mediaPlayer is null; the exception is caught, and the seek is dropped
        // rather than queued.
        try {
            mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST_SYNC);
        } catch (Exception e) {
            HiLog.debug(TAG, "wait mediaPlayer init", e);
        }
    }

    /**
     * Configure whether to auto play a video when created.
     *
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Configure whether the first frame of the video is shown
     * in the held poster image.
     *
     */
    @Override
    public void setFirstFrameAsPoster(boolean is) {
        HiLog.debug(TAG, "needFirstFrame: " + is);
        // Needs holdPosterImage and setSrc(String) called first. Passing false does not hide an
        // existing poster.
        if (is && posterImage != null) {
            posterImage.setImageBitmap(getFrameFromVideo(src, 0));
            posterImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Configure whether to play a video repeatedly, if this
     * video views a certain source video.
     *
     */
    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setVideoEventListener(VideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * set volume of the video
     *
     */
    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     *  stop playing a period of video
     */
    @Override
    public void stop() {
        // Before preparation nothing is stopped and no onStop is sent.
        if (mediaPlayer == null) {
            HiLog.debug(TAG, "media player not prepared");
            return;
        }
        mediaPlayer.stop();
        state = STATE_STOPPED;
        if (eventListener != null) {
            eventListener.onStop(getCurrentPosition());
        }
    }

    interface VideoEventListener {
        void onLoading();

        void onLoaded();

        void onStart();

        void onPause(int seekPosition);

        void onStop(int seekPosition);

        void onComplete(int seekPosition);

        void onBufferingStart();

        void onBufferingEnd();

        boolean onError(int errorType, int arg);
    }

}
