/*
 * Contract that supplies what is needed to send one network request, from its address and headers
 * to its retry count and app identity, including building the address from a RequestBean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flrequest.impl.bean.RequestBean;

import java.util.Map;

/**
 * 请求参数接口
 */

public interface RequestParams {

    /**
     * 请求地址
     */
    @NonNull
    String getUrl();

    /**
     * 获取服务器地址
     */
    String getServerUrl();

    /**
     * 获取请求接口方法名
     */
    String getMethod();

    /**
     * 构建网络请求地址
     */
    String buildUrl(RequestBean req);

    /**
     * 请求时间
     */
    long getRequestTime();

    /**
     * 请求的头参数
     */
    @Nullable
    Map<String, String> getHeaders();

    int getRetryCount();

    Map<String, String> getDeviceInfo();

    @NonNull
    String getAppId();
}
