// Stand-in for the network SDK's NetworkKit entry: a small working replacement that keeps the
// options given at start; requests go through okhttp (see httpclient.HttpClient).
package com.huawei.hms.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start of the network layer of the process.
 */
public final class NetworkKit {
    private static volatile Context appContext;

    private static volatile JSONObject options = new JSONObject();

    private NetworkKit() {
    }

    /**
     * Told whether the network layer is ready.
     */
    public interface Callback {
        void onResult(boolean result);
    }

    /**
     * Keeps the context and the options (JSON text); ready unless the context is missing or the
     * options are not JSON.
     */
    public static void init(Context context, Callback callback, String optionsJson) {
        boolean ready = context != null;
        if (ready) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                options = optionsJson == null || optionsJson.isEmpty() ? new JSONObject() : new JSONObject(optionsJson);
            } catch (JSONException e) {
                ready = false;
            }
        }
        if (callback != null) {
            callback.onResult(ready);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getOption(String name) {
        return options.optString(name, "");
    }
}
