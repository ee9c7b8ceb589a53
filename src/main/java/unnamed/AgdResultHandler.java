package unnamed;

import android.content.Intent;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

/**
 * Handles a store screen (sign-in, update, agreement) that the user completed: the requests that
 * waited for it are sent again.
 */
public final class AgdResultHandler {
    private static final AgdResultHandler INSTANCE = new AgdResultHandler();

    private AgdResultHandler() {
    }

    public static AgdResultHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The store is usable now; the store client connects again so that waiting requests run.
     */
    public void onResultOk(Intent data) {
        GEPLog.i("AgdResultHandler", "store screen completed");
        AgdClientManager.getInstance().disconnect();
        AgdClientManager.getInstance().getClient().connect();
    }
}
