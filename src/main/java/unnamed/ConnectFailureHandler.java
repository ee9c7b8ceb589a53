package unnamed;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

/**
 * Told when a connection to the app distribution service cannot even be tried for want of a
 * context; logs each such failure with a running count.
 */
public final class ConnectFailureHandler {
    private static final String TAG = "ConnectFailureHandler";

    private static final ConnectFailureHandler INSTANCE = new ConnectFailureHandler();

    private int contextMissingCount;

    private ConnectFailureHandler() {
    }

    public static ConnectFailureHandler getInstance() {
        return INSTANCE;
    }

    /**
     * No context was at hand to build the client or to show the resolution page.
     */
    public synchronized void onContextMissing() {
        contextMissingCount++;
        GEPLog.e(TAG, "connect failed without context, times: " + contextMissingCount);
    }
}
