package com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame;

import android.content.Context;

/**
 * 打开游戏
 */
public interface IOpenGameClient {
    /**
     * 返回 0 表示成功，其余为错误码
     */
    int openGame(Context context, OpenGameParams openGameParams);
}
