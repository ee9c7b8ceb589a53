package unnamed;

import androidx.annotation.Nullable;

import android.content.Context;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.promotion.api.AgdOpenParams;

/**
 * 应用预约接口
 */
public interface AppReserveBridge {
    /**
     * open接口回调
     */
    interface OpenAgdCallback {
        /**
         * AGD连接结果回调
         *
         * @param result 当前连接结果
         */
        void onConnectResult(ConnectionResult result);

        /**
         * 任务结果回调
         *
         * @param status 当前任务状态
         */
        void onTaskResult(Status<TaskOperationResponse> status);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param initCfg 初始化配置参数
     * @param completionCallback 初始化完成回调
     */
    void init(Context context, InitConfig initCfg, CompletionCallback completionCallback);

    /**
     * 预约应用
     *
     * @param context 上下文
     * @param rq2 预约请求
     * @param eReport 事件上报对象
     * @param reserveResultCallback 预约结果回调
     */
    void reserveApp(Context context, AppReserveParams rq2, AdEventReport eReport,
            ReserveResultCallback reserveResultCallback);

    /**
     * open接口
     *
     * @param agdOpenParams 唤起应用市场的入参
     * @param openAgdCallback open接口回调
     */
    void openWithAgd(Context context, AgdOpenParams agdOpenParams, OpenAgdCallback openAgdCallback);

    /**
     * 用浏览器打开指定链接
     *
     * @param context 当前打开链接的发生页面
     * @param url 需要打开的链接
     * @return true，打开成功；false，打开失败
     */
    boolean openBrowser(Context context, String url);

    /**
     * 打开指定快应用链接
     *
     * @param context 当前打开链接的发生页面
     * @param url 需要打开的链接
     * @return true，打开成功；false，打开失败
     */
    boolean openFastApp(Context context, String url);

    /**
     * 唤起应用
     *
     * @param context 当前应用上下文
     * @param pAdInfo 应用信息
     * @param rptEvent 事件上报对象
     * @return 结果码
     */
    int openApp(Context context, AdClickInfo pAdInfo, AdEventReport rptEvent);

    /**
     * 添加应用预约观察者，用于监听应用预约状态变化<br>
     * 不再使用的监听者，需要通过{@code AppReserveBridge#removeReserveStatusObserver()}取消
     *
     * @param observer 应用预约状态变化的观察者
     * @see ReserveStatusObserver
     */
    void addReserveStatusObserver(ReserveStatusObserver observer);

    /**
     * 移除应用预约观察者
     *
     * @param observer 应用预约状态变化的观察者
     * @see ReserveStatusObserver
     */
    void removeReserveStatusObserver(ReserveStatusObserver observer);

    /**
     * 应用预约结果回调接口
     */
    interface ReserveResultCallback {
        /**
         * 应用预约结果返回
         *
         * @param packageName 应用包名
         * @param appReserveStatus 预约状态
         */
        void onResult(@Nullable String packageName, int appReserveStatus);
    }

    /**
     * 应用预约状态观察者
     */
    interface ReserveStatusObserver {
        /**
         * 应用预约状态变化回调
         *
         * @param packageName 应用包名
         * @param newAppReserveStatus 更新的预约状态
         */
        void onStatusChange(String packageName, int newAppReserveStatus);
    }

    /**
     * 初始化的完成接口
     */
    interface CompletionCallback {
        /**
         * 初始化成功回调
         */
        void onSuccess();

        /**
         * 初始化失败回调
         *
         * @param loadError 错误码
         * @param errorMsg 失败信息
         */
        void onFail(int loadError, String errorMsg);
    }
}
