package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.interactivemedia.commerce.ads.impl.model.server.QueryAdConfigResponse;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.QueryAdConfigRequest;

/**
 * The ads service: keeps whether the user accepted the ads protocol (no ad is requested without
 * it) and sets the SDK up. init sets up the configuration module (module "CommerceConfig", which
 * registers the SDK's server addresses) and then asks the commerce server for the ads
 * configuration in the background; init succeeds once set up, and a failed configuration query
 * only leaves the defaults in place.
 */
public class ImCommerceAdClient implements ProtocolService {
    private static final String TAG = "ImCommerceAdClient";

    private static final String PREFS_NAME = "commerce_ads_protocol";

    private static final String KEY_USER_PROTOCOL = "user_protocol_accepted";

    private static final String KEY_PROTOCOL_VERSION = "protocol_version";

    private static final String CONFIG_MODULE = "CommerceConfig";

    private volatile boolean initSuccess;

    private volatile Boolean userProtocolEnable;

    @Override
    public Task<Void> init(Context context) {
        return init(context, null);
    }

    @Override
    public Task<Void> init(Context context, String protocolVersion) {
        if (context == null) {
            return TaskUtils.fromException(
                    new com.huawei.interactivemedia.commerce.ads.api.exception.ImException("context is null!", 1));
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextHolder.getInstance().setContext(app);
        if (protocolVersion != null) {
            prefs(app).edit().putString(KEY_PROTOCOL_VERSION, protocolVersion).apply();
        }
        // A status set in this process wins over the stored one, whose write may still be queued.
        if (userProtocolEnable == null) {
            userProtocolEnable = prefs(app).getBoolean(KEY_USER_PROTOCOL, false);
        }
        // Looking the module up sets it up; an app built without it keeps the addresses it has.
        ServiceManager.getInstance().lookup(CONFIG_MODULE);
        initSuccess = true;
        AdLog.INSTANCE.i(TAG, "init success");
        ReportHttpClient.send(new QueryAdConfigRequest(app), QueryAdConfigResponse.class, true)
                .addOnSuccessListener(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        ContextHolder.getInstance().setAdsConfig(response.getData());
                    }
                })
                .addOnFailureListener(e -> AdLog.INSTANCE.w(TAG, "ads config not loaded: " + e.getMessage()));
        return TaskUtils.fromResult(null);
    }

    @Override
    public boolean isUserProtocolEnable() {
        Boolean enable = userProtocolEnable;
        if (enable == null) {
            Context context = ContextHolder.getContext();
            enable = context != null && prefs(context).getBoolean(KEY_USER_PROTOCOL, false);
            userProtocolEnable = enable;
        }
        return enable;
    }

    /**
     * Keeps the user's answer for the next starts.
     */
    @Override
    public void setUserProtocolStatus(Context context, boolean accepted) {
        userProtocolEnable = accepted;
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_USER_PROTOCOL, accepted).apply();
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
