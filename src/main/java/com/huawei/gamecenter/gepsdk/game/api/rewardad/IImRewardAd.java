package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 激励视频广告接口
 */
public interface IImRewardAd {

    /**
     * 设置声音是否静音
     * @param isMute true 静音<br>
     *                  false 非静音
     */
    void setMute(boolean isMute);

    /**
     * 设置移动数据提醒开关
     * @param isOn 开关状态
     */
    void setMobileDataAlertSwitch(boolean isOn);

    /**
     * 获取广告关联的奖励信息
     * @return 奖励信息
     */
    @NonNull
    IRewardInfo getRewardInfo();

    /**
     * 设置回调中返回的自定义数据
     * @param customData 自定义数据
     */
    void setCustomData(@Nullable String customData);

    /**
     * 获取回调中返回的自定义数据
     * @return 自定义数据
     */
    @Nullable
    String getCustomData();

    /**
     * 激励广告展示的方法
     *
     * @param context 广告激励广告展示的环境
     * @param listener 激励广告状态监听
     */
    void show(@Nullable Context context, @Nullable IImRewardAdStatusListener listener);

    /**
     * 广告状态监听
     */
    interface IImRewardAdStatusListener {
        /**
         * Error code passed to onAdError when ad playback fails. It is the only code this
         * interface defines. Because interface fields are implicitly public static final, callers
         * can compare errorCode against this value directly, without an instance.
         */
        int ERROR_MEDIA_PLAYER_ERROR = 1;

        /**
         * 用户点击广告回调
         */
        @Keep
        void onAdClicked();

        /**
         * 广告播放完毕。
         */
        @Keep
        void onAdCompleted();

        /**
         * 广告关闭回调
         */
        @Keep
        void onAdClosed();

        /**
         * 广告播放异常
         *
         * @param errorCode 错误码。<br>
         *                  常见错误码
         *                  <ul>
         *                  <li>{@link #ERROR_MEDIA_PLAYER_ERROR}: 广告播放失败</li>
         *                  </ul>
         * @param extraInfo 错误的文本内容，用于进行问题的定位。
         */
        @Keep
        void onAdError(int errorCode, @Nullable String extraInfo);

        /**
         * 广告播放回调
         */
        @Keep
        void onAdShown();

        /**
         * 判定用户已看满广告，可以给予奖励的回调
         */
        @Keep
        void onRewarded();

    }

    /**
     * 奖励信息
     */
    interface IRewardInfo {
        /**
         * 获取广告关联的奖励物品类型
         *
         * @return 奖励物品类型
         */
        String getRewardType();

        /**
         * 获取奖励数量
         * @return 奖励数量
         */
        String getRewardCount();

        /**
         * 获取广告的最低播放时长
         * @return 最低播放时长
         */
        int getMinPlayDuration();

    }
}
