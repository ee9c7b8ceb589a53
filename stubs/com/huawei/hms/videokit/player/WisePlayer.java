// Stand-in for the video kit's player interface: a plain player that draws nothing (see StandInPlayer).
package com.huawei.hms.videokit.player;

import android.view.View;

/**
 * A video player: takes a URL, gets ready, plays, pauses, seeks and reports its position.
 */
public interface WisePlayer {
    /** Plays the clip once. */
    int CYCLE_MODE_NORMAL = 0;

    /** Starts the clip again when it ends. */
    int CYCLE_MODE_LOOP = 1;

    void setPlayUrl(String url);

    void ready();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void suspend();

    void resume(int position);

    void seek(int position);

    boolean isPlaying();

    int getCurrentTime();

    int getBufferTime();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setVolume(float volume);

    void setCycleMode(int cycleMode);

    void setView(View view);

    void setSurfaceChange();

    void setErrorListener(ErrorListener listener);

    void setEventListener(EventListener listener);

    void setLoadingListener(LoadingListener listener);

    void setSeekEndListener(SeekEndListener listener);

    void setReadyListener(ReadyListener listener);

    void setPlayEndListener(PlayEndListener listener);

    interface ErrorListener {
        boolean onError(WisePlayer player, int errType, int errCode);
    }

    interface EventListener {
        boolean onEvent(WisePlayer player, int eventId, int param1, Object param2);
    }

    interface LoadingListener {
        void onLoadingUpdate(WisePlayer player, int percent);

        void onStartPlaying(WisePlayer player);
    }

    interface SeekEndListener {
        void onSeekEnd(WisePlayer player);
    }

    interface ReadyListener {
        void onReady(WisePlayer player);
    }

    interface PlayEndListener {
        void onPlayEnd(WisePlayer player);
    }
}
