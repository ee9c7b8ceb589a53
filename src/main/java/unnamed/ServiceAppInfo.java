package unnamed;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app id the services know this app by (set up by {@link AppIdManager}) and the layout
 * context header that the requests carry.
 */
public final class ServiceAppInfo {
    private static final String TAG = "AppInfo3";

    private static final ServiceAppInfo INSTANCE = new ServiceAppInfo();

    private volatile String appId = "";

    private ServiceAppInfo() {
    }

    public static ServiceAppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * @return the app id, "" until it is set
     */
    public String getAppId() {
        return appId;
    }

    void setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    /**
     * @return the layout context header: app id, version code and language as a JSON object
     */
    public String getLayoutContext() {
        JSONObject layoutContext = new JSONObject();
        try {
            layoutContext.put("appId", appId);
            layoutContext.put("versionCode", AppVersionInfo.getVersion());
            layoutContext.put("language", Locale.getDefault().toLanguageTag());
        } catch (JSONException e) {
            Logger.w(TAG, "getLayoutContext failed");
        }
        return layoutContext.toString();
    }
}
