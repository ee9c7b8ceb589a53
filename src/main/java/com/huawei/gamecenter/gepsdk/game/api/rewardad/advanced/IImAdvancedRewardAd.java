package com.huawei.gamecenter.gepsdk.game.api.rewardad.advanced;

import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAd;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 高级激励视频广告接口，用于高级功能
 */
public interface IImAdvancedRewardAd extends IImRewardAd {
    /**
     * 设置高级激励视频广告的监听
     * @param advancedListener 监听器
     */

    void setAdvancedListener(@Nullable AdvancedListener advancedListener);
    /**
     * 高级功能监听
     */
    interface AdvancedListener {
        /**
         * 广告播放首帧回调
         */
        @Keep
        void onPlayFirstFrame();
        /**
         * 广告中断回调
         * @param positionMS 中断时的播放位置
         */
        @Keep
        void onBreak(long positionMS);
    }

}
