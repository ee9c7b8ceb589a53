package com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *  预约-普通预约
 */
public interface IImReserveClient {
    /**
     * 状态枚举：默认未知
     */
    int DEFAULT = -1;

    /**
     * 状态枚举：未预约
     */
    int GEP_STATUS_WITHOUT_RESERVE = 0;

    /**
     * 状态枚举：已预约
     */
    int GEP_STATUS_RESERVE = 1;

    /**
     * 状态枚举：已安装
     */
    int GEP_STATUS_APP_INSTALLED = 2;

    /**
     * 预约
     *
     * @param context  上下文
     * @param reserveParams  预约参数
     * @param ryListener  如需要接收IImResultListener回调，请传入该参数
     */
    void reserveApp(@Nullable Context context, @NonNull ReserveParams reserveParams, @Nullable IImResultListener ryListener);

    interface IImReserveStatusObserver {
        /**
         * 当前游戏的预约状态发生变化的回调
         *
         * @param packageName          当前游戏的包名
         * @param status               游戏变化后的状态
         */
        void onStatusChange(String packageName, int status);
    }

    /**
     * 添加预约状态监听
     *
     * @param observer the observer to be called when status of some application changes
     */
    void addReserveStatusObserver(@NonNull IImReserveStatusObserver observer);

    /**
     * 移除预约状态监听
     *
     * @param observer remove specific watcher
     */
    void removeReserveStatusObserver(@NonNull IImReserveStatusObserver observer);

}
