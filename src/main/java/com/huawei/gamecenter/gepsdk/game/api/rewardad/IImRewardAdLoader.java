package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 激励广告加载器
 *
 * @param <T> 加载参数
 */
public interface IImRewardAdLoader<T extends IImRewardAdLoader.IImRewardAdParams> {
    /**
     * 加载广告，结果由listener接收
     */
    void load(@NonNull Context context, @NonNull T params, @NonNull IImRewardLoadListener listener);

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
