package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sets up the app id the services know this app by ({@link ServiceAppInfo#getAppId()}). It comes from the
 * manifest's meta-data; when the meta-data is missing, the package name stands for it.
 */
public final class AppIdManager {
    private static final String TAG = "AppIdManager";

    private static volatile String appId;

    private AppIdManager() {
    }

    /**
     * Sets the id read from the manifest. A missing value arrives as null or the text "null".
     *
     * @param id the id
     */
    public static void setAppId(String id) {
        appId = (TextUtils.isEmpty(id) || "null".equals(id)) ? null : id;
    }

    /**
     * Completes the id: without one from the manifest the package name is used.
     *
     * @param context any context
     */
    public static void init(Context context) {
        if (appId == null && context != null) {
            appId = context.getPackageName();
        }
        ServiceAppInfo.getInstance().setAppId(appId);
        Logger.i(TAG, "init, appId set:" + (appId != null));
    }
}
