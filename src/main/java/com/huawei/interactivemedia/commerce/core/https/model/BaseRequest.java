/*
 * Carries the fields shared by outgoing requests: app id, method, request id, service token, SDK
 * version code and a URL. Each xxxSet method writes one field and returns the same object so that
 * calls chain, while the plain setters return nothing. appId is written only through appIdSet, and
 * url only through setUrl.
 */
package com.huawei.interactivemedia.commerce.core.https.model;

import java.util.UUID;

import unnamed.FieldAlias;
import unnamed.JsonKey;
import unnamed.JsonSkip;

public class BaseRequest {
    @JsonKey("appId")
    private String appId;

    @FieldAlias("method")
    private String method;

    @FieldAlias("requestId")
    private String requestId;

    @JsonKey("serviceToken")
    private String serviceToken;

    @JsonKey("sdkVersionCode")
    private String sdkVersionCode = String.valueOf(100021300L);

    @JsonSkip
    private String url;


    public BaseRequest appIdSet(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getUrl() {
        return url;
    }

    public BaseRequest methodSet(String method) {
        this.method = method;
        return this;
    }

    public BaseRequest requestIdSet() {
        // Draws a new random UUID and strips its four hyphens, turning the 36-character form into
        // 32 hex digits. Each call replaces the earlier id, which stays null until this method or
        // setRequestId runs.
        this.requestId = UUID.randomUUID().toString().replaceAll("-", "");
        return this;
    }

    public BaseRequest sdkVersionCodeSet(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
        return this;
    }

    public BaseRequest serviceTokenSet(String serviceToken) {
        this.serviceToken = serviceToken;
        return this;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
