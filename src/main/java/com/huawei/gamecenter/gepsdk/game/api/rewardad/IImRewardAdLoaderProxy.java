/*
 * Declares a single load call that takes a context, params of type T, a load listener and a
 * metadata parser.
 */
package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 *  激励广告加载代理
 */
public interface IImRewardAdLoaderProxy<T extends IImRewardAdLoader.IImRewardAdParams>{

   void load(@NonNull Context context, @NonNull T params, @NonNull IImRewardAdLoader.IImRewardLoadListener listener, @NonNull IImRewardAdParser parser);
}
