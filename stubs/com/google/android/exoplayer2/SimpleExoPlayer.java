// Stand-in for ExoPlayer's SimpleExoPlayer: a plain stand-in. It decodes nothing: a local file that is missing
// fails playback with an error, anything else stays buffering; play, pause, volume and the clock work as
// controls, and listeners are told on the main thread.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    /**
     * The duration of media whose length is not known.
     */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();

    private MediaItem mediaItem;

    private int state = STATE_IDLE;

    private boolean playWhenReady;

    private boolean released;

    private float volume = 1f;

    private long positionMs;

    private SurfaceView surfaceView;

    SimpleExoPlayer(Context context) {
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    @Override
    public void addListener(Player.Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        positionMs = 0;
    }

    @Override
    public void prepare() {
        checkNotReleased();
        setState(STATE_BUFFERING);
        Uri uri = mediaItem == null ? null : mediaItem.getUri();
        String scheme = uri == null ? null : uri.getScheme();
        boolean missingFile = uri == null || uri.toString().isEmpty()
            || (("file".equals(scheme) || scheme == null) && !new File(String.valueOf(uri.getPath())).exists());
        if (missingFile) {
            final ExoPlaybackException error = new ExoPlaybackException("Source error",
                new FileNotFoundException(String.valueOf(uri)));
            handler.post(() -> {
                if (released) {
                    return;
                }
                setState(STATE_IDLE);
                for (Player.Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        updatePosition();
        state = newState;
        handler.post(() -> {
            if (released) {
                return;
            }
            for (Player.Listener listener : listeners) {
                listener.onPlaybackStateChanged(newState);
            }
        });
    }

    private long playingSince = -1;

    private void updatePosition() {
        if (playingSince >= 0) {
            long now = SystemClock.uptimeMillis();
            positionMs += now - playingSince;
            playingSince = isPlaying() ? now : -1;
        }
    }

    @Override
    public void play() {
        checkNotReleased();
        playWhenReady = true;
        if (state == STATE_READY && playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        checkNotReleased();
        updatePosition();
        playWhenReady = false;
        playingSince = -1;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public long getCurrentPosition() {
        checkNotReleased();
        updatePosition();
        return positionMs;
    }

    @Override
    public long getDuration() {
        checkNotReleased();
        return TIME_UNSET;
    }

    @Override
    public void setVolume(float volume) {
        checkNotReleased();
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void release() {
        released = true;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        surfaceView = null;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }
}
