/*
 * Builds the server request for the white list of domains. The body is a JSON object with the
 * device version, the build display and an empty phone type. The request goes to the magazine
 * white-domains path under the base URL, and the reply is mapped to QueryWhiteListResponse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.support.whitelist.QueryWhiteListResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteListRequest extends ServerRequest<QueryWhiteListResponse> {
    private static final String TAG = "HiTopRequestWhiteList";

    @Override
    protected String buildRequestBody(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("version", MobileInfo.getVersion());
            object.put("buildNumber", MobileInfo.getBuildDisplay());
            object.put("phoneType", "");
        } catch (JSONException e) {
            Logger.error(TAG, "request param error");
        }
        // The body is kept in the inherited requestBody field as well as returned.
        requestBody = object.toString();
        return requestBody;
    }

    @Override
    public String getUrl(Context context) {
        return getBaseUrl(context) + "servicesupport/magazine/whiteDomains";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public QueryWhiteListResponse parseResponse(String json) {
        // A null or empty reply yields null instead of being parsed, so callers must check the
        // result.
        if (TextUtils.isEmpty(json)) {
            Logger.error(TAG, "json is null");
            return null;
        } else {
            return JsonMapper.fromJson(json, QueryWhiteListResponse.class);
        }
    }
}
