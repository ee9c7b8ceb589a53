/*
 * Wraps an ImVideoView as the built-in player for a native ad. It loads the ad's download URL into
 * the player and forwards the player's events to an ImNativeVideoViewV2. init must run first: it
 * stores the ad and the host view and creates the player. After that, play, pause, seekTo and
 * getCurrentTime load the URL lazily through preLoad while the loaded flag is false. Any player
 * error is mapped to a VideoErrorCodeEnum code, the player is destroyed and the host is told
 * through onError, so reInit is needed to build a fresh player.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.video;

import android.media.MediaPlayer;
import android.view.View;

import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.video.api.ImVideoView;
import com.huawei.interactivemedia.commerce.video.api.VideoController;

import java.util.List;
import java.util.Locale;

import unnamed.VideoInfo;
import unnamed.LogHolder;
import unnamed.MediaReporter;
import unnamed.NativeAd;
import unnamed.NativeVideoHolder;
import unnamed.StringUtil;
import unnamed.VideoCache;

/**
 * 自建视频
 */
public class BuildInVideoViewHolder implements NativeVideoHolder {
    private static final String TAG = "BuildInVideoViewHolder";
    private ImNativeVideoViewV2 imNativeVideoViewV2;
    private NativeAd imNativeAd;
    private ImVideoView videoView;
    /**
     * True once a non-blank URL has been handed to the current player; initVideo and destroy reset
     * it, so each new player is loaded again on first use.
     */
    private boolean loaded;

    /**
     * 前置检查ImNativeVideoV2 和 ImNativeAd是否已经初始化了，保证之后操作videoView的方法依赖基础元素是可用的
     *
     * @return true 可用 false 不可用
     */
    private boolean check() {
        // Both fields are set only by init, so a missing one means init never ran.
        if (imNativeVideoViewV2 == null || imNativeAd == null) {
            LogHolder.LOG.w(TAG, "fail to check, please invoke the init method first");
            return false;
        }
        // destroy nulls videoView, including after any player error, so this case asks for reInit
        // rather than init.
        if (videoView == null) {
            LogHolder.LOG.w(TAG, "fail to check, please invoke the reInit method first");
            return false;
        }
        return true;
    }

    /**
     * 获取自建视频的播放地址
     *
     * @param imNativeAd 广告数据
     * @return 获取地址
     */
    private String getVideoUrl(final NativeAd imNativeAd) {
        // Stays null when the ad has no video info; both callers treat null and blank alike
        // through StringUtil.isNotBlank.
        String videoUrl = null;
        if (imNativeAd.getVideoInfo() != null) {
            videoUrl = imNativeAd.getVideoInfo().getVideoDownloadUrl();
        }
        return videoUrl;
    }

    /**
     * 初始化视频播放器
     */
    private void initVideo() {
        // A new player starts unloaded, so the next play, pause, seek or time query calls preLoad
        // first.
        loaded = false;
        // 初始化视频播放 Video Player
        this.videoView = new ImVideoView(imNativeVideoViewV2.getContext());
        // imNativeAd and imNativeVideoViewV2 are used here without a null test, so init must
        // receive both non-null.
        VideoInfo imVideoInfo = imNativeAd.getVideoInfo();
        // 判断视频是否不为空
        if (imVideoInfo != null) {
            // 获取视频封面的url
            String videoCoverUrl = imVideoInfo.getVideoCoverUrl();
            if (StringUtil.isNotBlank(videoCoverUrl)) {
                this.videoView.setPoster(videoCoverUrl);
            }
        }
        this.videoView.setMuted(true); // 静音
        // Tapping the player toggles playback with clickType 1; through play or pause this also
        // triggers the lazy load when nothing is loaded yet.
        this.videoView.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                // 如果正在播放，点击暂停
                pause(1);
            } else {
                // 如果处于停止，暂停状态，点击播放
                play(1);
            }
        });
        // 注册视频广告的回调接口
        this.videoView.setVideoEventListener(new VideoEventListenerImpl());
    }

    /**
     * 重新设置重播地址
     */
    private void setVideoUrlForReplay() {
        // Same URL lookup and blank check as preLoad, but the URL goes to the player's
        // setVideoUrlForReplay; on a blank URL loaded stays false and the host gets
        // UNSUPPORTED_FORMAT.
        String videoUrl = getVideoUrl(this.imNativeAd);
        if (!StringUtil.isNotBlank(videoUrl)) {
            LogHolder.LOG.w(TAG,
                    String.format(Locale.ENGLISH, "fail to load build-in video, empty videoUrl. videoUrl[%s]",
                            videoUrl));
            this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.UNSUPPORTED_FORMAT.getCode());
            return;
        }
        this.videoView.setVideoUrlForReplay(videoUrl);
        this.loaded = true;
    }

    // ==================================================接口实现开始=================================================//

    @Override
    public void destroy() {
        // The finally block clears the player and the loaded flag even when the player's own
        // destroy throws, so check fails afterwards until reInit builds a new player.
        try {
            this.videoView.destroy();
        } catch (Exception e) {
            LogHolder.LOG.e(TAG, "fail to destroy video view", e);
        } finally {
            this.videoView = null;
            this.loaded = false;
        }
    }

    @Override
    public List<MediaReportRequest> genReportRequest(final String reportId) {
        // Returns null, not an empty list, when init has not supplied an ad.
        if (this.imNativeAd == null) {
            return null;
        }
        return MediaReporter.buildRequests(reportId, "1",
            this.imNativeAd.getImEventTrack(), this.imNativeAd.getImEventTracks());
    }

    @Override
    public int getCurrentTime() {
        // Before init, or after destroy, the host is told FETCH_VIDEO_FAIL, a retryable code, and
        // the time is reported as 0.
        if (!check()) {
            // 没有初始化
            if (this.imNativeVideoViewV2 != null) {
                this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return 0;
        }
        // If preLoad finds no URL it reports UNSUPPORTED_FORMAT and leaves loaded false, yet the
        // player call below still runs; each later call tries the load again.
        if (!this.loaded) {
            // 准备且加载视频
            preLoad();
        }
        return this.videoView.getCurrentTime();
    }

    @Override
    public View getView() {
        // Unlike the playback methods, a failed check here returns null without notifying the
        // host.
        if (!check()) {
            return null;
        }
        return this.videoView;
    }

    @Override
    public void init(final ImNativeView imNativeView, final ImNativeVideoViewV2 imNativeVideoViewV2,
        final NativeAd imNativeAd) {
        // 初始化2个核心变量 ImNativeVideoView  ImNativeAd
        this.imNativeVideoViewV2 = imNativeVideoViewV2;
        this.imNativeAd = imNativeAd;
        // 初始化视频
        initVideo();
    }

    @Override
    public boolean isPlaying() {
        // Skips check on purpose, so it answers false before init or after destroy instead of
        // reporting an error.
        return this.videoView != null && this.videoView.isPlaying();
    }

    @Override
    public void pause(final int clickType) {
        // Same guard and lazy-load sequence as getCurrentTime; clickType is passed unchanged to
        // the player.
        if (!check()) {
            // 没有初始化
            if (this.imNativeVideoViewV2 != null) {
                this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }
        if (!this.loaded) {
            // 准备且加载视频
            preLoad();
        }
        this.videoView.pause(clickType);
    }

    @Override
    public void play(final int clickType) {
        // Follows the pause pattern; the click listener calls this with clickType 1, and other
        // callers choose their own value.
        if (!check()) {
            // 没有初始化
            if (this.imNativeVideoViewV2 != null) {
                this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }
        if (!this.loaded) {
            // 准备且加载视频
            preLoad();
        }
        this.videoView.play(clickType);
    }

    @Override
    public void preLoad() {
        // On a blank or missing URL the player gets no source and the host gets
        // UNSUPPORTED_FORMAT, the non-retryable code; otherwise loaded becomes true so later calls
        // skip this step.
        String videoUrl = getVideoUrl(this.imNativeAd);
        if (!StringUtil.isNotBlank(videoUrl)) {
            LogHolder.LOG.w(TAG,
                    String.format(Locale.ENGLISH, "fail to load build-in video, empty videoUrl. videoUrl[%s]",
                            videoUrl));
            this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.UNSUPPORTED_FORMAT.getCode());
            return;
        }
        this.videoView.setVideoUrl(videoUrl);
        this.loaded = true;
    }

    @Override
    public void reInit() {
        // destroy runs only when a player exists; the ad and host view from init are kept, so the
        // new ImVideoView is built from them.
        if (this.videoView != null) {
            destroy();
        }
        initVideo();
    }

    @Override
    public void seekTo(final int playTime) {
        if (!check()) {
            // 没有初始化
            if (this.imNativeVideoViewV2 != null) {
                this.imNativeVideoViewV2.onError(VideoErrorCodeEnum.FETCH_VIDEO_FAIL.getCode());
            }
            return;
        }
        if (!this.loaded) {
            // 准备且加载视频
            preLoad();
        }
        // playTime goes unchanged to the player's setSeekTo, after the same guard and lazy load as
        // play.
        this.videoView.setSeekTo(playTime);
    }

    /**
     * Has no check, so it needs a live player: call it after init or reInit and before destroy.
     */
    public void setVideoCache(VideoCache videoCache) {
        this.videoView.setVideoCache(videoCache);
    }

    // ==================================================接口实现结束=================================================//

    /**
     * 视频广告的监听事件的回调
     *
     */
    private class VideoEventListenerImpl implements VideoController.VideoEventListener {
        /**
         * Each callback logs and then forwards to the host view held by the enclosing holder.
         */
        @Override
        public void onBufferingEnd() {
            LogHolder.LOG.i(TAG, "BuildInVideoViewHolder onBufferingEnd");
            imNativeVideoViewV2.onBufferingEnd();
        }

        @Override
        public void onBufferingStart() {
            LogHolder.LOG.i(TAG, "BuildInVideoViewHolder onBufferingStart");
            imNativeVideoViewV2.onBufferingStart();
        }

        @Override
        public boolean onError(final int what, final int extra) {
            VideoErrorCodeEnum errorCodeEnum;
            // Three branches: a dead media server, any other specific what code, and
            // MEDIA_ERROR_UNKNOWN refined by extra; every branch destroys the player before the
            // host is notified.
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                        "BuildInVideoViewHolder onError, media server died. what[%d], extra[%d]", what, extra));
                errorCodeEnum = VideoErrorCodeEnum.FETCH_VIDEO_FAIL;
                // 如果是视频服务挂掉，通知底层回收视频播放器
                destroy();
            } else if (what != MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                        "BuildInVideoViewHolder onError, system error. what[%d], extra[%d]", what, extra));
                // 对于系统错误，判断当前是否有网络，设置重试范围
                errorCodeEnum = NetworkUtil.isNetworkAvailable(imNativeVideoViewV2.getContext())
                        ? VideoErrorCodeEnum.FETCH_VIDEO_FAIL : VideoErrorCodeEnum.NETWORK_FAULT;
                // 如果是系统错误，通知底层回收视频播放器
                destroy();
            } else {
                // 按extra细分错误类型
                switch (extra) {
                    // Only this switch can yield the non-retryable UNSUPPORTED_FORMAT (malformed,
                    // unsupported). The I/O and timeout cases map to the retryable NETWORK_FAULT.
                    case MediaPlayer.MEDIA_ERROR_IO:
                        // 资源网络层异常，设置为网络问题
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                                "BuildInVideoViewHolder onError, error io. what[%d], extra[%d]", what, extra));
                        // Example: what MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO yields
                        // NETWORK_FAULT, code 2, which the host may retry.
                        errorCodeEnum = VideoErrorCodeEnum.NETWORK_FAULT;
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        // 视频资源不合法，检测为视频资源错误
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                                "BuildInVideoViewHolder onError, error malformed. what[%d], extra[%d]", what, extra));
                        errorCodeEnum = VideoErrorCodeEnum.UNSUPPORTED_FORMAT;
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        // 不支持的资源格式
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                                "BuildInVideoViewHolder onError, unsupported format. what[%d], extra[%d]", what,
                                extra));
                        errorCodeEnum = VideoErrorCodeEnum.UNSUPPORTED_FORMAT;
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        // 底层播放器，设置的网络加载时间过长
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                                "BuildInVideoViewHolder onError, load timeout. what[%d], extra[%d]", what, extra));
                        errorCodeEnum = VideoErrorCodeEnum.NETWORK_FAULT;
                        break;
                    default:
                        // 未知错误，不合法
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH,
                                "BuildInVideoViewHolder onError, unknown error. what[%d], extra[%d]", what, extra));
                        // Unlisted extra values fall back to the connectivity test:
                        // FETCH_VIDEO_FAIL with a network, NETWORK_FAULT without one, and both are
                        // retryable.
                        errorCodeEnum = NetworkUtil.isNetworkAvailable(imNativeVideoViewV2.getContext())
                                ? VideoErrorCodeEnum.FETCH_VIDEO_FAIL : VideoErrorCodeEnum.NETWORK_FAULT;
                        break;
                }

                // 通知底层回收视频播放器
                destroy();
            }
            // 通知接口上层当前视频状态
            imNativeVideoViewV2.onError(errorCodeEnum.getCode());
            // Every error is reported as handled; by now videoView is null, so any further
            // playback call needs reInit.
            return true;
        }

        @Override
        public void onVideoComplete(final int clickType) {
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "BuildInVideoViewHolder onVideoComplete, playTime[%d]",
                    clickType));
            imNativeVideoViewV2.onComplete(clickType);
        }

        @Override
        public void onVideoLoaded() {
            LogHolder.LOG.i(TAG, "BuildInVideoViewHolder onVideoLoaded");
            // Only relays state to the host: the loaded field tracks whether a URL was set, not
            // whether the player is ready, and is not touched here.
            imNativeVideoViewV2.onLoaded();
        }

        @Override
        public void onVideoLoading() {
            LogHolder.LOG.i(TAG, "BuildInVideoViewHolder onVideoLoading");
            imNativeVideoViewV2.onLoading();
        }

        @Override
        public void onVideoPause(final int playTime, final int clickType) {
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH,
                    "BuildInVideoViewHolder onVideoPause, playTime[%d], type[%d]", playTime, clickType));
            imNativeVideoViewV2.onPause(playTime, clickType);
        }

        @Override
        public void onVideoStart(final int playTime) {
            LogHolder.LOG.i(TAG, "BuildInVideoViewHolder onVideoStart");
            imNativeVideoViewV2.onStart(playTime);
        }

        @Override
        public void onVideoStop(final int playTime) {
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "BuildInVideoViewHolder onVideoStop, playTime[%d]",
                    playTime));
            imNativeVideoViewV2.onStop(playTime);
        }
    }
}
