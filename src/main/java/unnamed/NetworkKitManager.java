package unnamed;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;

/**
 * Starts the network layer of the process once.
 */
public final class NetworkKitManager {
    private static final String TAG = "NetworkKitManager";

    private static final NetworkKitManager INSTANCE = new NetworkKitManager();

    private volatile boolean initialized;

    private NetworkKitManager() {
    }

    public static NetworkKitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the network layer; a call after it became ready does nothing, a failed start may be
     * retried.
     *
     * @param context any context
     */
    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        NetworkKit.init(context, result -> {
            initialized = result;
            Logger.i(TAG, "network kit ready:" + result);
        }, "{}");
    }
}
