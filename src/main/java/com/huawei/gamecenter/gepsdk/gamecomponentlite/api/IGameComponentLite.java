package com.huawei.gamecenter.gepsdk.gamecomponentlite.api;

import android.webkit.WebView;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame.IOpenGameClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImReserveClient;

import java.util.Map;

/**
 * 轻量游戏组件对外接口
 */
public interface IGameComponentLite {
    IImReserveClient getReserveClient();

    IOpenGameClient getOpenGameClient();

    void initGameComponentLite(LiteInitParams liteInitParams);

    void initHiAnalytics(LiteInitParams liteInitParams);

    /**
     * 为推广页面注入 JS 接口
     */
    void initPromotionWebView(WebView webView, Map<String, String> promotionMap);

    void setMediaParam(String mediaParam);
}
