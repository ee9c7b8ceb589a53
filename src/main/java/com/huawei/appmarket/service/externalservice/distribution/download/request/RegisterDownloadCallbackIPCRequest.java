/*
 * Describes the IPC request that registers a download callback for a caller's package. It carries
 * two parcelled fields, the caller's package name and an IDownloadCallback. It differs from the
 * unregister request only in the string that getMethod returns.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableAutoParcel;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 外部服务调用注册下载回调接口
 */
public class RegisterDownloadCallbackIPCRequest extends BaseIPCRequest {

    /**
     * Android rebuilds a Parcelable through its public static CREATOR field; here
     * AutoParcelable.AutoCreator builds instances for this class.
     */
    public static final Parcelable.Creator<RegisterDownloadCallbackIPCRequest> CREATOR =
            new AutoParcelable.AutoCreator<>(RegisterDownloadCallbackIPCRequest.class);

    // 注册回调方的包名
    @EnableAutoParcel(1)
    private String mPackageName;

    // 回调接口
    @EnableAutoParcel(2)
    private IDownloadCallback mCallback;

    public IDownloadCallback getCallback() {
        return mCallback;
    }

    public void setCallback(@NonNull IDownloadCallback callback) {
        mCallback = callback;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(@Nullable String packageName) {
        mPackageName = packageName;
    }

    @Override
    public String getMethod() {
        // This string is the only thing that tells this request apart from the unregister request,
        // which has the same fields.
        return "method.registerDownloadCallback";
    }
}
