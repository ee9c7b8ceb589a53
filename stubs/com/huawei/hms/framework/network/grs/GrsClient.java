// Stand-in for the route service SDK's GrsClient: a small working replacement that answers
// server addresses from settings instead of a route server.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Answers the address of a service key from system properties, so a run can point the app at a
 * server of its own (loopback in tests):
 * <ul>
 * <li>{@code grs.<serviceName>.<key>}: the address of one key of one service;</li>
 * <li>{@code grs.<serviceName>}: the address of every key of that service;</li>
 * <li>{@code grs.url}: the address of everything else.</li>
 * </ul>
 * With none set there is no address, or the last answer until {@link #forceExpire()}.
 */
public class GrsClient {
    /** Failure reason: no address configured for the key. */
    public static final int NO_ADDRESS = -1;

    private static final String PREFIX = "grs.";

    private static final Executor ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "grs-query");
        thread.setDaemon(true);
        return thread;
    });

    private final GrsBaseInfo baseInfo;

    private final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public GrsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    private static String lookup(String serviceName, String key) {
        String value = System.getProperty(PREFIX + serviceName + "." + key);
        if (isEmpty(value)) {
            value = System.getProperty(PREFIX + serviceName);
        }
        if (isEmpty(value)) {
            value = System.getProperty(PREFIX + "url");
        }
        return isEmpty(value) ? "" : value.trim();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The address of the key of the service; "" when none is configured.
     */
    public String synGetGrsUrl(String serviceName, String key) {
        String cacheKey = serviceName + "/" + key;
        // The settings are read each time, so a run that points them at another server is
        // answered with it; without a setting the last answer stays.
        String url = lookup(serviceName, key);
        if (url.isEmpty()) {
            String cached = cache.get(cacheKey);
            return cached == null ? "" : cached;
        }
        cache.put(cacheKey, url);
        return url;
    }

    /**
     * Looks the address up on a background thread and answers through the callback.
     */
    public void ayncGetGrsUrl(final String serviceName, final String key, final IQueryUrlCallBack callBack) {
        ASYNC.execute(() -> {
            String url = synGetGrsUrl(serviceName, key);
            if (url.isEmpty()) {
                callBack.onCallBackFail(NO_ADDRESS);
            } else {
                callBack.onCallBackSuccess(url);
            }
        });
    }

    /**
     * Drops the cached answers, so the settings are read again.
     */
    public void forceExpire() {
        cache.clear();
    }
}
