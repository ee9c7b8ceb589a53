package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports the game SDK's calls and their results to analytics, with the package of the app that
 * hosts the SDK.
 */
public final class BiReporter {
    private static volatile String hostPackage = "";

    private BiReporter() {
    }

    public static void setHostPackage(String packageName) {
        hostPackage = packageName == null ? "" : packageName;
    }

    private static LinkedHashMap<String, String> baseParams(int status, String packageName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("hostPkg", hostPackage);
        params.put("pkgName", packageName == null ? "" : packageName);
        params.put("status", String.valueOf(status));
        return params;
    }

    /**
     * A call was made: status 0 for sent, other values for why it was not.
     */
    public static void reportCallEvent(String eventId, int status, String packageName) {
        HiAnalyticsUtil.onEvent(eventId, baseParams(status, packageName));
    }

    /**
     * A call ended: status 0 for success, 1 for failure, with the store's result code.
     */
    public static void reportResultEvent(String eventId, int status, int code, String packageName) {
        LinkedHashMap<String, String> params = baseParams(status, packageName);
        params.put("code", String.valueOf(code));
        HiAnalyticsUtil.onEvent(eventId, params);
    }
}
