/*
 * A request that fetches an app list from the commerce strategy engine. The constructor builds the
 * full URL from the configured server base and a fixed path and assigns a request id, and the
 * FieldName-tagged fields carry the device id and the media package name.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

public class QueryAppListRequest extends BaseRequest {
    private static final String APPLIST_URL = "commerce/commerce-strategy-engine/v1/service/adinfo/applist";
    @FieldName(value = "deviceId")
    private String deviceId;
    @FieldName(value = "mediaPkgName")
    private String mediaPkgName;

    public QueryAppListRequest() {
        // The URL is fixed when the object is created, so later changes to the configured server
        // don't reach existing requests.
        setUrl(DebugUtil.getServerUrl(ConfigurationService.Alias.COMMERCE_SDK) + APPLIST_URL);
        // The id is set through BaseRequest, and toString reads it back through getRequestId.
        requestIdSet();
    }

    public String getMediaPkgName() {
        return mediaPkgName;
    }

    public void setMediaPkgName(String mediaPkgName) {
        this.mediaPkgName = mediaPkgName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String device) {
        this.deviceId = device;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes url, request id and package name, but leaves deviceId out.
        return "QueryAppListReq{" +
            "url=" + getUrl() +
            ", requestId='" + getRequestId() + '\'' +
            ", mediaPkgName='" + mediaPkgName + '\'' +
            '}';
    }
}
