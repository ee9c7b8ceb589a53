// Stand-in for the ad service's settings base: keeps the config map that the ad server sent (here
// whatever the host stored with setConfigMap) and the shared preferences the handlers read.
package com.huawei.openalliance.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.openalliance.ad.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSpHandler {
    private static final String SP_NAME = "hiad_sp_config";

    private static final String KEY_CONFIG_MAP = "config_map";

    protected final Object lock = new Object();

    protected final Context context;

    protected final SharedPreferences sp;

    protected Map<String, String> configMap;

    public BaseSpHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.configMap = readConfigMap(sp.getString(KEY_CONFIG_MAP, null));
    }

    /**
     * Replaces the config map and keeps it for the next start.
     */
    public void setConfigMap(Map<String, String> map) {
        synchronized (lock) {
            configMap = map == null ? null : new HashMap<>(map);
            sp.edit().putString(KEY_CONFIG_MAP, map == null ? null : new JSONObject(map).toString()).apply();
        }
    }

    private static Map<String, String> readConfigMap(String json) {
        Map<?, ?> raw = JsonUtils.fromJson(json, Map.class);
        if (raw == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : raw.entrySet()) {
            map.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }
}
