package com.huawei.gamecenter.gepsdk.game.api.rewardad;

/**
 * 激励广告加载器
 *
 * @param <T> 加载参数
 */
public interface IImRewardAdLoader<T extends IImRewardAdLoader.IImRewardAdParams> {
    /**
     * 加载参数
     */
    interface IImRewardAdParams {
    }

    /**
     * 加载结果监听
     */
    interface IImRewardLoadListener {
    }
}
