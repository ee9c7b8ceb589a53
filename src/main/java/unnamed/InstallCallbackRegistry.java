/*
 * Keeps process-wide, thread-safe maps from string keys to install callbacks and to market info;
 * register hands out a random UUID key for a callback, and entries remain until removed by key.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.huawei.appgallery.marketinstallerservice.api.InstallCallback;
import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InstallCallbackRegistry {
    private static Map<String, InstallCallback> callbacks = new ConcurrentHashMap<>();
    private static Map<String, MarketInfo> marketInfos = new ConcurrentHashMap<>();

    public static InstallCallback getCallback(String str) {
        if (!TextUtils.isEmpty(str)) {
            return callbacks.get(str);
        }
        return null;
    }

    public static String register(InstallCallback installCallback) {
        if (installCallback == null) {
            // A null callback is not stored and gets an empty key, which getCallback and
            // removeCallback ignore.
            return "";
        }
        String uuid = UUID.randomUUID().toString();
        callbacks.put(uuid, installCallback);
        return uuid;
    }

    public static void putMarketInfo(String str, MarketInfo marketInfo) {
        if (str == null) {
            return;
        }
        // Unlike the callback methods, an empty key is accepted here; a null marketInfo makes
        // ConcurrentHashMap throw NullPointerException.
        marketInfos.put(str, marketInfo);
    }

    @Nullable
    public static MarketInfo getMarketInfo(String str) {
        if (str == null) {
            return null;
        }
        return marketInfos.get(str);
    }

    public static void removeCallback(String str) {
        if (!TextUtils.isEmpty(str)) {
            callbacks.remove(str);
        }
    }

    public static void removeMarketInfo(String str) {
        if (str == null) {
            return;
        }
        marketInfos.remove(str);
    }
}
