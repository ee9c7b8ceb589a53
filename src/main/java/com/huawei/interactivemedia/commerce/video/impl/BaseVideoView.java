/*
 * Plays one video URI on a TextureView through a single MediaPlayer that draws into a Surface
 * wrapped around the view's SurfaceTexture. A path set before the texture exists is only stored,
 * and onSurfaceTextureAvailable later reopens it through resume; destroying the texture releases
 * the player and surface. Internal MediaPlayer listeners move currentState through the STATE_
 * values and forward events to the caller's listeners, while targetState records what was asked
 * for, so a start() issued during preparation runs once onPrepared fires. Once the video size is
 * known, computeVideoTransform scales the picture to fit the view without distortion.
 */
package com.huawei.interactivemedia.commerce.video.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import unnamed.VideoLog;
import androidx.annotation.NonNull;

public class BaseVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "BaseVideoView";

    /**
     * The listeners and methods below compare states as bare numbers matching these constants, for
     * example 3 is STATE_PLAYING, 4 is STATE_PAUSED and 5 is STATE_PLAYBACK_COMPLETED.
     */
    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 1;

    private static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private static final int STATE_RELEASED = 6;

    /**
     * Created lazily by openVideo on its first full call and set back to null by release, so null
     * means no player exists yet or it was released.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Video size in pixels from onPrepared or later size-change callbacks; 0 until known, which
     * makes computeVideoTransform do nothing.
     */
    private int videoWidth = 0;

    private int videoHeight = 0;

    /**
     * Last size reported by the texture callbacks; used as the view rectangle when fitting the
     * video.
     */
    private int surfaceWidth;

    private int surfaceHeight;

    /**
     * Kept when opening is deferred and after release, so a new SurfaceTexture can reopen the same
     * video.
     */
    private Uri uri;

    /**
     * Milliseconds read in onPrepared; reset to 0 each time openVideo starts loading a source.
     */
    private int duration;

    private int currentState;

    /**
     * Requested state; onPrepared checks it for playing to run a start() that arrived while
     * preparing.
     */
    private int targetState;

    private SurfaceTexture surfaceTexture;

    /**
     * Wraps surfaceTexture for the player's output; release frees it.
     */
    private Surface surface;

    private MediaPlayer.OnCompletionListener onCompletionListener;

    private MediaPlayer.OnPreparedListener onPreparedListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    private MediaPlayer.OnInfoListener onInfoListener;

    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // Marks completion before telling the caller, so isPlaybackCompleted and
            // getCurrentPosition already see it inside that callback.
            BaseVideoView.this.currentState = 5;
            if (BaseVideoView.this.onCompletionListener != null) {
                BaseVideoView.this.onCompletionListener.onCompletion(mp);
            }
        }
    };

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            VideoLog.INSTANCE.i(TAG, "MediaPlayer.OnPreparedListener");
            // Only a player this view is preparing is handled; a late callback after release or an
            // error (state 6 or -1) is ignored.
            if (BaseVideoView.this.currentState == 1) {
                BaseVideoView.this.currentState = 2;
                try {
                    // Duration and size are read in separate try blocks so a failure on one still
                    // lets the other and the callbacks run.
                    BaseVideoView.this.duration = mp.getDuration();
                } catch (IllegalStateException e) {
                    VideoLog.INSTANCE.w(TAG, e.getMessage(), e);
                }

                try {
                    BaseVideoView.this.videoWidth = mp.getVideoWidth();
                    BaseVideoView.this.videoHeight = mp.getVideoHeight();
                    BaseVideoView.this.computeVideoTransform();
                } catch (IllegalStateException e) {
                    VideoLog.INSTANCE.w(TAG, e.getMessage(), e);
                }

                if (BaseVideoView.this.onPreparedListener != null) {
                    BaseVideoView.this.onPreparedListener.onPrepared(BaseVideoView.this.mediaPlayer);
                }

                // resume sets the target to prepared, so a reopened video waits here instead of
                // starting.
                if (BaseVideoView.this.targetState == 3){
                    BaseVideoView.this.start();
                }
            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Only stores the new size; the matrix is recomputed when the surface size next
            // changes.
            VideoLog.INSTANCE.w(TAG, "onVideoSizeChanged width: " + width + " ,height: " + height);
            BaseVideoView.this.videoWidth = width;
            BaseVideoView.this.videoHeight = height;
        }
    };

    MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (BaseVideoView.this.onInfoListener != null) {
                BaseVideoView.this.onInfoListener.onInfo(mp, what, extra);
            }
            // Returning false leaves the info event unconsumed; the caller's return value is
            // ignored.
            return false;
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The state becomes error before the caller hears of it, and true is returned either
            // way, marking the error as handled so the player does not go on to call the
            // completion listener.
            BaseVideoView.this.currentState = -1;
            if (BaseVideoView.this.onErrorListener != null && BaseVideoView.this.onErrorListener.onError(mp, what, extra)) {
                return true;
            }
            return true;
        }
    };

    /**
     * Returns the music stream's current volume as a fraction of its maximum, e.g. level 5 of 15
     * gives about 0.33; a null context or an unsupported audio service gives 0.
     */
    public static float getSystemVolumeRatio(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return current * 1.0f / max;
        } catch (UnsupportedOperationException e) {
            VideoLog.INSTANCE.w(TAG, "get system volume failed");
            return 0f;
        }

    }

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // The view listens to its own texture, since the player can only be opened once a
        // SurfaceTexture exists.
        setSurfaceTextureListener(this);
        this.currentState = STATE_IDLE;
        this.targetState = STATE_IDLE;
    }

    public void setMediaController(MediaController controller) {

    }

    private void applyTransform(Matrix transform) {
        setTransform(transform);
        postInvalidate();
    }

    /**
     * Builds the matrix in two steps: setRectToRect maps the full view onto a video-sized
     * rectangle centred in it, so stretched content shows at the video's own size, then postScale
     * applies the smaller view/video ratio about the centre. Example: a 1080×1920 view with a
     * 1920×1080 video gives scale min(0.5625, 1.778) = 0.5625, so the picture becomes 1080×607.5,
     * centred with bars above and below.
     */
    private void computeVideoTransform() {
        // Nothing to fit until both video dimensions are known, which also keeps the divisions
        // below off zero.
        if (videoWidth * videoHeight == 0) {
            return;
        }

        Matrix transform = new Matrix();
        RectF view = new RectF(0, 0, surfaceWidth, surfaceHeight);
        RectF video = new RectF(0, 0, videoWidth, videoHeight);

        final float viewCenterX = view.centerX();
        final float viewCenterY = view.centerY();
        video.offset(viewCenterX - video.centerX(), viewCenterY - video.centerY());
        transform.setRectToRect(view, video, Matrix.ScaleToFit.FILL);

        // Fit the video inside the view, keeping its aspect ratio
        float sx = surfaceWidth * 1.0f / videoWidth;
        float sy = surfaceHeight * 1.0f / videoHeight;
        float scale = Math.min(sx, sy);
        transform.postScale(scale, scale, viewCenterX, viewCenterY);
        // The matrix is applied through post so setTransform runs on the view's own thread,
        // whichever thread called this.
        post(()->{
            applyTransform(transform);
        });
    }

    /**
     * Only asks the player while playing or paused; completed reports the full duration, and any
     * other state or a thrown exception gives 0.
     */
    public int getCurrentPosition() {
        if (this.mediaPlayer != null) {
            if (this.currentState == 3 || this.currentState == 4) {
                try {
                    return this.mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    VideoLog.INSTANCE.w(TAG, "getCurrentPosition error " + e.getMessage(), e);
                }
            }else if (this.currentState == 5){
                return this.getDuration();
            }
        }

        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * start() leaves the player silent, and this re-reads the system music volume on a volume key
     * to bring sound back.
     */
    public void handleVolumeKey(Context context, KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            float volume = getSystemVolumeRatio(context);
            setVolume(volume);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        this.onInfoListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        VideoLog.INSTANCE.w(TAG, "onSurfaceTextureAvailable width: " + width + " ,height: " + height);
        // Reopening happens only when there was no texture before and a URI is waiting, e.g. after
        // setVideoPath ran before layout or after the texture was destroyed and recreated.
        boolean preNullFlag = null == this.surfaceTexture;
        this.surfaceTexture = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (preNullFlag && this.uri != null) {
            resume();
        }

    }

    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        this.surfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // and its surface are gone.
        this.release();
        return true;
    }

    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        VideoLog.INSTANCE.w(TAG, "onSurfaceTextureSizeChanged width: " + width + " ,height: " + height);
        this.surfaceTexture = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // Keeps the fit correct when the view is resized.
        computeVideoTransform();
    }

    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
        this.surfaceTexture = surface;
    }

    public boolean isPlaybackCompleted() {
        return this.mediaPlayer != null && this.currentState == 5;
    }

    public boolean isPlaying() {
        // Checks the tracked state first, so a paused or completed player reports false without
        // being queried.
        if (this.mediaPlayer != null && this.currentState == 3) {
            try {
                return this.mediaPlayer.isPlaying();
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, "getIsPlaying error " + e.getMessage(), e);
            }
        }
        return false;
    }

    public boolean isPrepared() {
        return this.mediaPlayer != null && this.currentState == 2;
    }

    public void setLooping(boolean looping) {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setLooping(looping);
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, "setLooping error " + e.getMessage(), e);
            }
        }
    }

    public void setVideoPath(String uri) {
        VideoLog.INSTANCE.i(TAG, "path: " + uri);
        // An empty or null path is ignored; otherwise openVideo may open it or only store it.
        if (!TextUtils.isEmpty(uri)) {
            this.openVideo(Uri.parse(uri));
        }
    }

    public void setVolume(float volume) {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, "setVolume error " + e.getMessage(), e);
            }
        }
    }

    public void openVideo(Uri uri) {
        // Without a texture the URI is stored for onSurfaceTextureAvailable, while a missing
        // context alone stores nothing. The first real open creates the player, registers the
        // internal listeners and attaches a new Surface; later opens reset and reuse that player.
        // prepareAsync returns at once and internalPreparedListener finishes the job.
        if (uri == null || this.surfaceTexture == null || getContext() == null) {
            if (this.surfaceTexture == null && uri != null) {
                this.uri = uri;
            }
            VideoLog.INSTANCE.i(TAG, "uri: " + uri);
            return;
        }
        this.uri = uri;
        this.duration = 0;
        Exception exception = null;
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.internalVideoSizeListener);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.surface = new Surface(this.surfaceTexture);
                this.mediaPlayer.setSurface(this.surface);
            } else {
                this.mediaPlayer.reset();
            }

            this.mediaPlayer.setDataSource(getContext(), uri, null);
            this.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            this.mediaPlayer.prepareAsync();
            // Set only after prepareAsync returned, so a throw in setDataSource skips it and the
            // error path below sets -1.
            this.currentState = STATE_PREPARING;
        } catch (IllegalArgumentException e) {
            exception = e;
        } catch (Exception e){
            exception = e;
            VideoLog.INSTANCE.w(TAG, "release error " + e.getMessage(), e);
        }

        // Any setup failure goes through the internal error listener as MEDIA_ERROR_UNKNOWN
        // with extra 0. That sets ERROR and notifies the outside listener.
        if (exception != null) {
            this.currentState = -1;
            if (this.internalErrorListener != null) {
                this.internalErrorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

    }

    public void pause() {
        // The target is recorded even when nothing is playing; only a playing player is actually
        // paused.
        this.targetState = 4;
        if (this.mediaPlayer != null && this.currentState == 3) {
            try {
                this.mediaPlayer.pause();
                this.currentState = 4;
            } catch (Exception e) {
                this.currentState = -1;
                VideoLog.INSTANCE.w(TAG, "pause error " + e.getMessage(), e);
            }
        }

    }

    public void resume() {
        // Reopens the stored URI from scratch with target prepared, so the video loads but
        // onPrepared does not start it.
        this.targetState = 2;
        openVideo(uri);
    }

    public void release() {
        // Both states become released first, so a prepared callback arriving afterwards is
        // ignored. Nulling the player means the next openVideo builds a new one, while uri is
        // kept.
        this.targetState = 6;
        this.currentState = STATE_RELEASED;
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.release();
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, "release error " + e.getMessage(), e);
            }

            this.mediaPlayer = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
    }

    public void seekTo(int msec) {
        if (this.mediaPlayer != null) {
            try {
                // Negative positions are clamped to 0; the call is tried in any state and failures
                // are only logged.
                this.mediaPlayer.seekTo(msec < 0 ? 0 : msec);
            } catch (Exception e) {
                VideoLog.INSTANCE.w(TAG, "seekTo error " + e.getMessage(), e);
            }
        }

    }

    public void start() {
        targetState = 3;
        // While preparing only targetState is recorded and onPrepared calls back here; in any
        // other state with a player, start is tried and a failure sets the error state.
        if (mediaPlayer != null && currentState != STATE_PREPARING) {
            try {
                // From paused, completed or prepared, isPlaying is false, so the player starts at
                // volume 0 until setVolume or handleVolumeKey changes it; if already playing, only
                // the state is reaffirmed.
                if(!this.isPlaying()){
                    // 这里设置音量为零
                    this.mediaPlayer.setVolume(0, 0);
                    this.mediaPlayer.start();
                }
                this.currentState = 3;
            } catch (Exception e) {
                this.currentState = -1;
                VideoLog.INSTANCE.w(TAG, "start error " + e.getMessage(), e);
            }
        }

    }
}
