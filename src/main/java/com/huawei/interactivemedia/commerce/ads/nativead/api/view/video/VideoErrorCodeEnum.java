/*
 * Lists the video error kinds. Each pairs an int code, passed to the host view's onError, with a
 * retry flag and a default message string resource, and valueOf(int) maps a code back.
 */
package com.huawei.interactivemedia.commerce.ads.nativead.api.view.video;

import com.huawei.interactivemedia.commerce.ads.nativead.R;

import androidx.annotation.NonNull;

/**
 * 视频错误的error枚举
 */
public enum VideoErrorCodeEnum {

    /**
     * 播放失败-视频不合法，暂时无法播放
     */
    UNSUPPORTED_FORMAT(0, false, R.string.error_text_video_cannot_play),

    /**
     * 视频失败-无数据，点击重试获取数据
     */
    FETCH_VIDEO_FAIL(1, true, R.string.error_text_no_data_retry),

    /**
     * 网络错误
     */
    NETWORK_FAULT(2, true, R.string.error_text_net_fault);

    /**
     * 视频错误code
     */
    private int code;

    /**
     * 是否重试
     */
    private boolean retry;

    /**
     * 默认的万能提示语
     */
    private int defaultStringId;

    VideoErrorCodeEnum(int code, boolean retry, int defaultStringId) {
        this.code = code;
        this.retry = retry;
        this.defaultStringId = defaultStringId;
    }

    @NonNull
    public static VideoErrorCodeEnum valueOf(int code) {
        // Overloads the generated valueOf(String). Codes 0 to 2 are distinct, so the scan finds at
        // most one match, and any other code, for example 5, falls back to FETCH_VIDEO_FAIL
        // instead of null.
        for (VideoErrorCodeEnum errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return FETCH_VIDEO_FAIL;
    }

    public int getCode() {
        return code;
    }

    public int getDefaultStringId() {
        return defaultStringId;
    }

    /**
     * False only for UNSUPPORTED_FORMAT.
     */
    public boolean isRetry() {
        return retry;
    }
}
