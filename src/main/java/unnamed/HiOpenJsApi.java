package unnamed;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HiOpenJsApi extends BaseJsApi {
    public static final String interfaceName = "HiOpenObject";
    private static final String logTag = "ImAppCenterJsApiForAg";
    private static final String emptyJsonArray = "[]";

    public HiOpenJsApi(ImComplianceService service) {
        super(service);
    }

    @Override
    public String getName() {
        return interfaceName;
    }

    /**
     * get app info list in media service
     *
     * @param start start index to query
     * @param count limit of query apps size
     * @return query apps info in json format
     */
    @JavascriptInterface
    public String getMediaApps(int start, int count) {
        // These methods are callable from page JavaScript, so they must return plain strings or
        // primitives.
        long startTime = System.currentTimeMillis();
        List appList = getService().getMediaApps(start, count);
        String res;
        // A null list from the service is treated as empty, so the log size is 0 and the result
        // stays a JSON array.
        if (appList == null) {
            appList = new ArrayList<>();
        }
        try {
            res = new JsonBuilder().toJson(appList);
        } catch (JSONException e) {
            CommerceComplianceLogger.INSTANCE.e(logTag, "getMediaApps exception.", e);
            // On a serialization failure the page receives "[]" instead of an exception.
            res = emptyJsonArray;
        }
        CommerceComplianceLogger.INSTANCE.i(logTag, "getMediaApps cost "
                + (System.currentTimeMillis() - startTime) + "ms, size = " + appList.size());
        return res;
    }

    /**
     * check whether dark mode is on
     *
     * @return flag of dark mode
     */
    @JavascriptInterface
    public boolean isDarkMode() {
        return getService().isDarkMode();
    }
}
