/*
 * Builds the request for the ad configuration. The constructor joins the commerce SDK base URL
 * with a fixed path, stores the device udid for the x-udid header and then calls requestIdSet;
 * udid has a setter but no getter.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import android.content.Context;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import unnamed.DeviceInfoUtils;
import unnamed.HeaderParam;
import unnamed.RequestLogUtils;
import unnamed.ServiceUrlUtils;

public class QueryAdConfigRequest extends BaseRequest {
    /**
     * Appended directly after the base URL with nothing in between, so any separating slash must
     * come from the base URL.
     */
    private static final String URL_PREFIX = "commerce/commerce-strategy-engine/v1/service/config/all";

    @HeaderParam("x-udid")
    private String udid;

    public QueryAdConfigRequest(Context context) {
        setUrl(ServiceUrlUtils.getBaseUrl(ConfigurationService.Alias.COMMERCE_SDK) + URL_PREFIX);
        setUdid(DeviceInfoUtils.getUdid(context));
        requestIdSet();
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    public String toString() {
        return RequestLogUtils.formatUrlAndBody(this.getUrl(), this);
    }
}
