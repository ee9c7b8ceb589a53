package com.huawei.gamecenter.gepsdk.game.api.data;

/**
 * 广告的标识信息
 */
public interface IAdInfo {
    /**
     * 广告位
     */
    String getSlotId();

    /**
     * 广告
     */
    String getAdId();

    /**
     * 广告来源
     */
    int getDspType();
}
