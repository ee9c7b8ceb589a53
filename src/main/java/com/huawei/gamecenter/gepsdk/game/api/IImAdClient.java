package com.huawei.gamecenter.gepsdk.game.api;

import androidx.annotation.NonNull;

import com.huawei.gamecenter.gepsdk.game.api.rewardad.IImRewardAdClient;

/**
 * 游戏组件广告客户端：gep_game_component 模块对外提供的服务
 */
public interface IImAdClient {
    /**
     * 激励广告客户端
     *
     * @return 激励广告客户端
     */
    @NonNull
    IImRewardAdClient getRewardAdClient();
}
