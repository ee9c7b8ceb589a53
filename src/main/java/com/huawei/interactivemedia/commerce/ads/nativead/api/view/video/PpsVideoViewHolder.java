/*
 * Wraps the ad SDK's NativePureVideoView so it fits the NativeVideoHolder contract. init stores
 * the host view, the callback view and the ad, then builds a muted player registered against the
 * ad. play, pause, seekTo and getCurrentTime each guard on check(), bind the ad through preLoad if
 * it is not bound yet, and then drive the player. Buffer, error and state events from the SDK are
 * turned into calls on ImNativeVideoViewV2. videoView and loaded are shared state: destroy clears
 * both, and a playback error destroys the player, so reInit must run before playback works again.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.video;

import android.view.View;

import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.media.MediaPlayerAgent;
import com.huawei.openalliance.ad.media.listener.MediaBufferListener;
import com.huawei.openalliance.ad.media.listener.MediaStateListener;
import com.huawei.openalliance.ad.views.NativePureVideoView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.LogHolder;
import unnamed.NativeAd;
import unnamed.NativeVideoHolder;
import unnamed.NeverNull;

public class PpsVideoViewHolder implements NativeVideoHolder {
    private static final String TAG = "PpsVideoViewHolder";
    // creative types that can be played as a video
    private static final List<Integer> VIDEO_CREATIVE_TYPE_LIST =
        Arrays.asList(9, 6, 106, 12);
    private NativePureVideoView videoView;
    private ImNativeView imNativeView;
    private ImNativeVideoViewV2 imNativeVideoViewV2;
    private NativeAd imNativeAd;
    /**
     * True once preLoad has bound the ad to the current videoView. It is reset whenever a player
     * is built or destroyed, so each new player gets the ad bound again.
     */
    private boolean loaded;
    private boolean needResume = false;
    /**
     * Remembered from the last play call and handed to onStart when the player reports that media
     * has started.
     */
    private int playType;

    @Override
    public void init(ImNativeView imNativeView, ImNativeVideoViewV2 imNativeVideoViewV2,
        NativeAd imNativeAd) {
        this.imNativeView = imNativeView;
        this.imNativeVideoViewV2 = imNativeVideoViewV2;
        this.imNativeAd = imNativeAd;

        initVideo();
    }

    @Override
    public void reInit() {
        if (videoView != null) {
            destroy();
        }
        initVideo();
    }

    @Override
    public void destroy() {
        // A second call finds videoView null and only resets loaded; after this, check() fails
        // until reInit builds a new player.
        if (videoView != null) {
            videoView.destroyView();
            videoView = null;
        }

        loaded = false;
    }

    @Override
    public View getView() {
        // Returns null instead of a stale view when init has not run or the player was destroyed.
        if (!check()) {
            return null;
        }

        return videoView;
    }

    @Override
    public void play(int playType) {
        if (!check()) {
            if (imNativeVideoViewV2 != null) {
                imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }

        if (!loaded) {
            preLoad();
        }
        videoView.play(true);
        this.playType = playType;
    }

    @Override
    public void pause(int reason) {
        if (!check()) {
            if (imNativeVideoViewV2 != null) {
                imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }

        if (!loaded) {
            preLoad();
        }
        videoView.pause();

        // Reports the played position at the moment of pausing together with the caller's reason.
        imNativeVideoViewV2.onPause(videoView.getPlayedTime(), reason);
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        if (!check()) {
            if (imNativeVideoViewV2 != null) {
                imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }

        if (!loaded) {
            preLoad();
        }
        videoView.setPreferStartPlayTime(position);
    }

    @Override
    public int getCurrentTime() {
        // Returns 0 after reporting FETCH_VIDEO_FAIL when the holder is unusable, so callers also
        // see 0 before init or after a playback error.
        if (!check()) {
            if (imNativeVideoViewV2 != null) {
                imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return 0;
        }

        if (!loaded) {
            preLoad();
        }
        return videoView.getPlayedTime();
    }

    @Override
    public void preLoad() {
        INativeAd ppsNativeAd = imNativeAd.getNativeAd();
        if (!VIDEO_CREATIVE_TYPE_LIST.contains(ppsNativeAd.getCreativeType())) {
            LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "fail to load pps video, createType[%d]",
                ppsNativeAd.getCreativeType()));
            imNativeVideoViewV2.onError(VideoErrorCodeEnum.UNSUPPORTED_FORMAT.getCode());
            return;
        }

        imNativeVideoViewV2.onLoading();
        videoView.setNativeAd(ppsNativeAd);
        loaded = true;
        imNativeVideoViewV2.onLoaded();
    }

    private void initVideo() {
        loaded = false;
        // Each call builds a fresh player, which is why loaded is reset first; the player starts
        // muted and is registered with the ad's native view together with the ad.
        videoView = new NativePureVideoView(imNativeVideoViewV2.getContext());
        videoView.muteSound();
        imNativeView.getPpsNativeView().register(imNativeAd.getNativeAd(), videoView);
        // Both branches pass 1 as the play type or pause reason. The lambda reads the videoView
        // field at click time, not the instance that existed when it was created.
        videoView.setOnClickListener(view -> {
            // a click toggles between pause and play
            if (videoView.isPlaying()) {
                pause(1);
            }
            else {
                play(1);
            }
        });
        videoView.addMediaBufferListener(new MediaBufferListener() {
            @Override
            public void onBufferUpdate(int percentage) {
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onBufferUpdate, percentage[%d]", percentage));
            }

            @Override
            public void onBufferingEnd() {
                LogHolder.LOGGER.i(TAG, "PpsVideoViewHolder onBufferingEnd");
                imNativeVideoViewV2.onBufferingEnd();
            }

            @Override
            public void onBufferingStart() {
                LogHolder.LOGGER.i(TAG, "PpsVideoViewHolder onBufferingStart");
                imNativeVideoViewV2.onBufferingStart();
            }
        });
        // Maps the player's what code to a VideoErrorCodeEnum; the labels follow the log messages.
        // -3 (read stream error) becomes NETWORK_FAULT. -2 (cache limit), -1 (unknown status) and
        // 100 (server died) become FETCH_VIDEO_FAIL. 1 defers to processUnknownError on extra, and
        // any other value is decided by network availability.
        videoView.addMediaErrorListener((mediaPlayerAgent, playTime, what, extra) -> {
            int code;
            switch (what) {
                case -3:
                    LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, read stream error. playTime[%d], what[%d], extra[%d]", playTime, what, extra));
                    code = VideoErrorCodeEnum.NETWORK_FAULT.getCode();
                    break;
                case -2:
                    LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, video cache reached the upper limit. playTime[%d], what[%d], extra[%d]", playTime, what, extra));
                    code = VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode();
                    break;
                case -1:
                    LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, unknown play status. playTime[%d], what[%d], extra[%d]", playTime, what, extra));
                    code = VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode();
                    break;
                case 1:
                    code = processUnknownError(what, extra).getCode();
                    break;
                case 100:
                    LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, media server died. playTime[%d], what[%d], extra[%d]", playTime, what, extra));
                    code = VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode();
                    break;
                default:
                    code = NetworkUtil.isNetworkAvailable(imNativeVideoViewV2.getContext())
                        ? VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode()
                        : VideoErrorCodeEnum.NETWORK_FAULT.getCode();
                    break;
            }
            // The player is destroyed before the error is reported, so a listener reacting to
            // onError finds check() failing and must call reInit to recover.
            destroy();
            imNativeVideoViewV2.onError(code);
        });
        videoView.addMediaStateListener(new MediaStateListener() {
            @Override
            public void onMediaStart(MediaPlayerAgent mediaPlayerAgent, int playTime) {
                // playType comes from the most recent play call, not from the player.
                imNativeVideoViewV2.onStart(playType);
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onMediaStart, playTime[%d]", playTime));

            }

            @Override
            public void onMediaPause(MediaPlayerAgent mediaPlayerAgent, int playTime) {
                // Not forwarded; onPause is sent by the pause method with its own reason.
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onMediaPause, playTime[%d]", playTime));
            }

            @Override
            public void onMediaStop(MediaPlayerAgent mediaPlayerAgent, int playTime) {
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onMediaStop, playTime[%d]", playTime));
                // Stop and completion both forward the player's play time to the callback.
                imNativeVideoViewV2.onStop(playTime);
            }

            @Override
            public void onMediaCompletion(MediaPlayerAgent mediaPlayerAgent, int playTime) {
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onMediaCompletion, playTime[%d]", playTime));
                imNativeVideoViewV2.onComplete(playTime);
            }

            @Override
            public void onProgress(int percentage, int playTime) {
                LogHolder.LOGGER.i(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onProgress, percentage[%d], playTime[%d]", percentage, playTime));
            }
        });
    }

    @NeverNull
    private VideoErrorCodeEnum processUnknownError(int what, int extra) {
        VideoErrorCodeEnum code;
        switch (extra) {
            case -110:
                LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, load timeout. what[%d], extra[%d]", what, extra));
                code = VideoErrorCodeEnum.NETWORK_FAULT;
                break;
            case -1004:
                LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, error io. what[%d], extra[%d]", what, extra));
                code = VideoErrorCodeEnum.NETWORK_FAULT;
                break;
            case -1007:
                LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, error malformed. what[%d], extra[%d]", what, extra));
                code = VideoErrorCodeEnum.UNSUPPORTED_FORMAT;
                break;
            case -1010:
                LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, unsupported format. what[%d], extra[%d]", what, extra));
                code = VideoErrorCodeEnum.UNSUPPORTED_FORMAT;
                break;
            default:
                LogHolder.LOGGER.w(TAG, String.format(Locale.ENGLISH, "PpsVideoViewHolder onError, unknown error. what[%d], extra[%d]", what, extra));
                // With a connection the failure is put down to fetching the video; without one it
                // is put down to the network.
                code = NetworkUtil.isNetworkAvailable(imNativeVideoViewV2.getContext())
                    ? VideoErrorCodeEnum.FETCH_VIDEO_FAIL
                    : VideoErrorCodeEnum.NETWORK_FAULT;
                break;
        }
        return code;
    }

    /**
     * The two log messages separate two states: never initialised, where any of the three init
     * arguments is missing, and initialised without a player, which follows destroy or a playback
     * error. Returns true only when all four references are set.
     */
    private boolean check() {
        if (imNativeView == null || imNativeVideoViewV2 == null || imNativeAd == null)  {
            LogHolder.LOGGER.w(TAG, "fail to check, please invoke the init method first");
            return false;
        }

        if (videoView == null) {
            LogHolder.LOGGER.w(TAG, "fail to check, please invoke the reInit method first");
            return false;
        }

        return true;
    }

    @Override
    public List<MediaReportRequest> genReportRequest(String creativeId) {
        return null;
    }
}
