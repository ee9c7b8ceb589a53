package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import androidx.annotation.NonNull;

/**
 * 激励广告客户端
 */
public interface IImRewardAdClient {

    /**
     * 创建与proxy关联的广告Loader
     * @param loaderProxy 广告Proxy
     * @param <T> 广告参数抽象接口实现类
     * @return 广告Loader
     */
   @NonNull
   <T extends IImRewardAdLoader.IImRewardAdParams> IImRewardAdLoader<T> createLoader(@NonNull IImRewardAdLoaderProxy<? super T> loaderProxy);
}
