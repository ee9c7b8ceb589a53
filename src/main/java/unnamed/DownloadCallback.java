package unnamed;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;

/**
 * Download and install events. Wait, user-action and cancel hooks default to no-ops; start, pause,
 * resume, progress, success, error and installing must be implemented.
 */
public interface DownloadCallback {

    /**
     * 等待中
     */
    default void onWait(){};

    /**
     * 打开
     */
    default void onUserOpen(){};

    /**
     * 下载中
     */
    default void onDownloading(){};

    /**
     * 用户取消下载
     */
    default void onUserCancel(){};

    /**
     * 用户下载
     */
    default void onUserDownload(){};

    /**
     * 用户暂停下载
     */
    default void onUserPause(){};

    /**
     * 用户恢复下载
     */
    default void onUserResume(){};

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载取消
     */
    default void onCancel(){};

    /**
     * 下载暂停
     */
    void onPause();

    /**
     * 下载恢复
     */
    void onResume();

    /**
     * 下载进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载成功
     */
    void onSuccess();

    /**
     * 下载失败
     *
     * @param errorCode 错误码
     * @param error     错误信息
     */
    void onError(int errorCode, ImDownLoadException error);

    /**
     * 安装中
     */
    void onInstalling();

}
