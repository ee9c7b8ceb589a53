package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the callbacks that follow the app store's download reports, one per key (a page's native
 * ad id), and passes every reported status change to all of them.
 */
public final class AgdCallBackManager {
    private static final String TAG = "AgdCallBackManager";

    private static final AgdCallBackManager INSTANCE = new AgdCallBackManager();

    private final Map<String, AgdResultCallback> callbacks = new LinkedHashMap<>();

    private AgdCallBackManager() {
    }

    public static AgdCallBackManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCallBackExists(String key) {
        return callbacks.containsKey(key);
    }

    public synchronized void addCallBack(String key, AgdResultCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        callbacks.put(key, callback);
    }

    public synchronized void clearCallBack(String key) {
        callbacks.remove(key);
    }

    /**
     * Tells every callback the new status; a callback that throws is logged and the others still
     * get it.
     */
    public void notifyDownloadStatusChanged(AppDownloadStatus status) {
        AgdResultCallback[] targets;
        synchronized (this) {
            targets = callbacks.values().toArray(new AgdResultCallback[0]);
        }
        AgdCallBackResult result = new AgdCallBackResult(status);
        for (AgdResultCallback callback : targets) {
            try {
                callback.onResult(result);
            } catch (RuntimeException e) {
                LogHolder.LOG.e(TAG, "download status callback failed", e);
            }
        }
    }
}
