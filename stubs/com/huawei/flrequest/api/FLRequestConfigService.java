// Stand-in for the card engine's page request library: the settings an app gives its requests.
package com.huawei.flrequest.api;

import com.huawei.flrequest.impl.bean.RequestBean;

import java.util.Map;

/**
 * What the app sets for its page requests: server, headers, body, page size and timeout.
 */
public interface FLRequestConfigService {
    long getTimeout();

    Map<String, String> getHeaders();

    String getAppId();

    Map<String, String> getDeviceInfo();

    int getPageSize();

    String getServerUrl();

    String getServiceCountry();

    String getClientVersion();

    String getRequestBody(RequestBean request);
}
