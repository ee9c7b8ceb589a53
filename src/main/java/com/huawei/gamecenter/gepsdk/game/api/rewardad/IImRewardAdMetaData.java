package com.huawei.gamecenter.gepsdk.game.api.rewardad;

import com.huawei.gamecenter.gepsdk.game.api.data.IAdInfo;

import androidx.annotation.Nullable;

/**
 * 激励广告的素材：视频、推广应用与奖励
 */
public interface IImRewardAdMetaData extends IAdInfo, IImRewardAd.IRewardInfo {
    @Nullable
    String getVideoUrl();

    @Nullable
    String getAppIconUrl();

    @Nullable
    String getAppName();

    @Nullable
    String getDeveloperName();

    @Nullable
    String getVersionName();

    @Nullable
    String getPackageName();

    @Nullable
    String getPartnerId();

    @Nullable
    String getDownloadDetailId();
}
