package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last known download/install status of each app, as the promotion page reads it.
 */
public final class AppStatusProvider {
    private static final AppStatusProvider INSTANCE = new AppStatusProvider();

    private final Map<String, int[]> statuses = new ConcurrentHashMap<>();

    private AppStatusProvider() {
    }

    public static AppStatusProvider getInstance() {
        return INSTANCE;
    }

    void update(String packageName, int appType, int status, int progress) {
        if (packageName != null) {
            statuses.put(packageName, new int[] {appType, status, progress});
        }
    }

    /**
     * {"packageName":..,"appType":..,"status":..,"progress":..}; "{}" when nothing is known.
     */
    public String getAppStatus(String packageName) {
        int[] status = packageName == null ? null : statuses.get(packageName);
        if (status == null) {
            return "{}";
        }
        try {
            return new JSONObject().put("packageName", packageName).put("appType", status[0])
                .put("status", status[1]).put("progress", status[2]).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
