package unnamed;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.util.List;

/**
 * Asks the commerce server which of the given apps the device has reserved. The device is named by
 * its UDID (id type 0) or OAID (id type 1).
 */
public class AppOrderStatusRequest extends BaseRequest {
    /**
     * Appended to the server's base URL.
     */
    private static final String URL_PREFIX = "commerce/commerce-strategy-engine/v1/service/adinfo/orderstatus";

    @FormParam("deviceId")
    private String deviceId;

    @FormParam("deviceIdType")
    private Integer deviceIdType;

    @FormParam("appids")
    private List<String> appids;

    public AppOrderStatusRequest() {
        setUrl(ServiceUrlUtils.getBaseUrl(ConfigurationService.Alias.COMMERCE_SDK) + URL_PREFIX);
        requestIdSet();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdType(int deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public void setAppids(List<String> appids) {
        this.appids = appids;
    }

    @Override
    public String toString() {
        return RequestLogUtils.formatUrlAndBody(getUrl(), this);
    }
}
