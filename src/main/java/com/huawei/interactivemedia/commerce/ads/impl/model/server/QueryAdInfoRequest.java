/*
 * Builds the ad query request. The constructor sets the URL from the commerce SDK base URL plus a
 * fixed path and calls requestIdSet. The slots, device, media and network info and the other form
 * fields are filled in through setters afterwards. MediaInfo and NetworkInfo are the nested models
 * sent under mediaInfo and networkInfo.
 */
package com.huawei.interactivemedia.commerce.ads.impl.model.server;

import com.huawei.interactivemedia.commerce.ads.impl.model.DeviceInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.MediaInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.NetworkInfo;
import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.util.List;

import unnamed.AdRequestParams;
import unnamed.FormParam;
import unnamed.RequestLogUtils;
import unnamed.ServiceUrlUtils;

public class QueryAdInfoRequest extends BaseRequest {
    /**
     * Concatenated straight after the base URL, so any slash between the two must come from the
     * base URL.
     */
    private static final String URL_PREFIX = "commerce/commerce-strategy-engine/v1/service/adinfo/query";

    /**
     * The list reference is stored and returned as is, so later changes the caller makes to it are
     * seen in the request.
     */
    @FormParam("adSlots")
    private List<AdRequestParams> adSlots;

    @FormParam("deviceInfo")
    private DeviceInfo deviceInfo;

    @FormParam("mediaInfo")
    private MediaInfo mediaInfo;

    /**
     * Starts at 0 until setNeedCreativeParam is called; no range is enforced here.
     */
    @FormParam("needCreativeParam")
    private int needCreativeParam;

    @FormParam("networkInfo")
    private NetworkInfo networkInfo;

    @FormParam("ppsParam")
    private String ppsParam;

    /**
     * Unlike needCreativeParam, source starts at 1 from its initializer, so a request built
     * without calling setSource carries 1.
     */
    @FormParam("source")
    private int source = 1;

    public QueryAdInfoRequest() {
        setUrl(ServiceUrlUtils.getBaseUrl(ConfigurationService.Alias.COMMERCE_SDK) + URL_PREFIX);
        requestIdSet();
    }

    public List<AdRequestParams> getAdSlots() {
        return adSlots;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getNeedCreativeParam() {
        return needCreativeParam;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public String getPpsParam() {
        return ppsParam;
    }

    public int getSource() {
        return source;
    }

    public void setAdSlots(List<AdRequestParams> adSlots) {
        this.adSlots = adSlots;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setNeedCreativeParam(int needCreativeParam) {
        this.needCreativeParam = needCreativeParam;
    }

    public void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setPpsParam(String ppsParam) {
        this.ppsParam = ppsParam;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return RequestLogUtils.formatUrlAndBody(this.getUrl(), this);
    }
}
