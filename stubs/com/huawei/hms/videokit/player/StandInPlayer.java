// Stand-in for the video kit's player: it decodes and draws nothing. It takes a URL, reports ready,
// playing, paused, seek end and play end on the main thread, and keeps its position from the clock.
package com.huawei.hms.videokit.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

/**
 * A clock-driven player. The clip's length comes from a {@code duration} parameter of the URL (in
 * milliseconds, e.g. {@code file:///v.mp4?duration=5000}); without one it is {@link #DEFAULT_DURATION_MS}.
 * Width and height come from {@code width} and {@code height} parameters, else 0.
 */
class StandInPlayer implements WisePlayer {
    /** Length assumed for a clip whose URL does not give one. */
    static final int DEFAULT_DURATION_MS = 10_000;

    /** Error type reported when {@link #ready()} is called without a URL. */
    static final int ERROR_NO_URL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable endRunnable = this::onClockReachedEnd;

    private String url;

    private int duration;

    private int width;

    private int height;

    private boolean prepared;

    private boolean playing;

    private boolean released;

    /** Position when the clock was last stopped or moved. */
    private int basePosition;

    /** Clock time at which playing last started. */
    private long startedAt;

    private int cycleMode = CYCLE_MODE_NORMAL;

    private float volume = 1.0f;

    private View view;

    private ErrorListener errorListener;

    private EventListener eventListener;

    private LoadingListener loadingListener;

    private SeekEndListener seekEndListener;

    private ReadyListener readyListener;

    private PlayEndListener playEndListener;

    @Override
    public void setPlayUrl(String url) {
        this.url = url;
        prepared = false;
        playing = false;
        basePosition = 0;
        duration = readIntParam(url, "duration", DEFAULT_DURATION_MS);
        width = readIntParam(url, "width", 0);
        height = readIntParam(url, "height", 0);
    }

    private static int readIntParam(String url, String name, int fallback) {
        if (TextUtils.isEmpty(url)) {
            return fallback;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            if (value == null) {
                return fallback;
            }
            int parsed = Integer.parseInt(value.trim());
            return parsed > 0 ? parsed : fallback;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return fallback;
        }
    }

    @Override
    public void ready() {
        if (released) {
            return;
        }
        handler.post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                if (errorListener != null) {
                    errorListener.onError(this, ERROR_NO_URL, 0);
                }
                return;
            }
            prepared = true;
            if (loadingListener != null) {
                loadingListener.onLoadingUpdate(this, 100);
            }
            if (readyListener != null) {
                readyListener.onReady(this);
            }
        });
    }

    @Override
    public void start() {
        if (released || !prepared || playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        handler.post(() -> {
            if (playing && loadingListener != null) {
                loadingListener.onStartPlaying(this);
            }
        });
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        handler.postDelayed(endRunnable, Math.max(0, duration - basePosition));
    }

    private void onClockReachedEnd() {
        if (!playing) {
            return;
        }
        if (cycleMode == CYCLE_MODE_LOOP) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        playing = false;
        basePosition = duration;
        if (playEndListener != null) {
            playEndListener.onPlayEnd(this);
        }
    }

    private void stopClock() {
        basePosition = getCurrentTime();
        playing = false;
        handler.removeCallbacks(endRunnable);
    }

    @Override
    public void pause() {
        if (playing) {
            stopClock();
        }
    }

    @Override
    public void stop() {
        stopClock();
        basePosition = 0;
    }

    @Override
    public void reset() {
        stop();
        prepared = false;
        url = null;
    }

    @Override
    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    @Override
    public void suspend() {
        pause();
    }

    @Override
    public void resume(int position) {
        seekTo(position);
        start();
    }

    @Override
    public void seek(int position) {
        seekTo(position);
        handler.post(() -> {
            if (seekEndListener != null) {
                seekEndListener.onSeekEnd(this);
            }
        });
    }

    private void seekTo(int position) {
        basePosition = Math.max(0, Math.min(position, duration));
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentTime() {
        if (!playing) {
            return basePosition;
        }
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        return (int) Math.min(duration, basePosition + elapsed);
    }

    @Override
    public int getBufferTime() {
        return prepared ? duration : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    float getVolume() {
        return volume;
    }

    @Override
    public void setCycleMode(int cycleMode) {
        this.cycleMode = cycleMode;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void setSurfaceChange() {
        // Nothing is drawn, so a new surface size changes nothing.
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    public void setSeekEndListener(SeekEndListener listener) {
        this.seekEndListener = listener;
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public void setPlayEndListener(PlayEndListener listener) {
        this.playEndListener = listener;
    }
}
