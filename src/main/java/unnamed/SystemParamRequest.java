package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.hitop.QuerySystemParamResp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the content server for the system parameters (form body: the app version and build).
 */
public class SystemParamRequest extends ServerRequest<QuerySystemParamResp> {
    private static final String TAG = "SystemParamRequest";

    @Override
    protected String buildRequestBody(Context context) {
        requestBody = "version=" + encode(MobileInfo.getVersion()) + "&buildNumber="
                + encode(MobileInfo.getBuildDisplay());
        return requestBody;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "encode failed");
            return "";
        }
    }

    @Override
    public String getUrl(Context context) {
        // SYSTEM_PARAM_PATH ends with "?", the body carries the parameters.
        String path = MagazineConstants.SYSTEM_PARAM_PATH;
        return getBaseUrl(context) + path.substring(0, path.length() - 1);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public QuerySystemParamResp parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            Logger.error(TAG, "json is null");
            return null;
        }
        return JsonMapper.fromJson(json, QuerySystemParamResp.class);
    }
}
