/*
 * Declares the operations a video widget offers: source and cache, poster, playback, seeking,
 * sizing, audio and teardown. A nested listener interface lets the implementation report loading,
 * buffering, start, pause, stop, completion and errors back to its host.
 */
package com.huawei.interactivemedia.commerce.video.api;

import android.widget.ImageView;

import java.io.IOException;

import unnamed.VideoCache;

public interface VideoController {
    void destroy() throws IOException;

    int getCurrentTime();

    ImageView getPreviewImageView();

    boolean isPlaying();

    void mute();

    void pause(int pauseType);

    void play(int playType);

    void setAutoPlay(boolean isAutoPlay);

    void setControls(boolean isControls);

    void setFirstFrameToPreview(boolean isPreviewed);

    void setHeight(int height);

    void setLoop(boolean isLoop);

    void setMuted(boolean isMuted);

    void setPoster(int resourceId);

    void setPoster(String posterUrl);

    void setSeekTo(int progress);

    void setSrc(String url);

    void setVideoCache(VideoCache videoCache);

    void setVideoEventListener(VideoEventListener videoEventListener);

    void setVideoUrl(String url);

    void setWidth(int width);

    void stop();

    void unmute();

    public interface VideoEventListener {
        void onBufferingEnd();

        void onBufferingStart();

        /**
         * In ImVideoView this return value becomes the result of the player's error callback, so
         * true marks the error as handled.
         */
        boolean onError(int what, int extra);

        /**
         * ImVideoView passes the duration captured at prepare time, in milliseconds.
         */
        void onVideoComplete(int i);

        void onVideoLoaded();

        void onVideoLoading();

        /**
         * ImVideoView reports the position read after pausing, together with the pause type the
         * caller passed in.
         */
        void onVideoPause(int progress, int pauseType);

        void onVideoStart(int playType);

        void onVideoStop(int progress);
    }
}
