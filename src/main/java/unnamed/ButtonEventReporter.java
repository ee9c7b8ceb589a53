package unnamed;

import java.util.LinkedHashMap;

/**
 * Reports what happened on the button of a native ad to the analytics service, with the ad's ids.
 */
public final class ButtonEventReporter {
    private ButtonEventReporter() {
    }

    /**
     * Reports one button event.
     *
     * @param nativeAd the ad; null reports nothing
     * @param source where the event came from: 2 the button itself, 3 the app store's install report
     * @param action what was done: 2 a download step, 3 a reservation, 5 an open
     * @param status the step reached: 0 none, 1 wait, 2 start, 3 pause, 4 resume, 5 cancel,
     *     6 install failed, 7 installed, 8 download failed
     */
    public static void report(NativeAd nativeAd, int source, int action, int status) {
        if (nativeAd == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("adId", nativeAd.getUniqueId());
        ImAppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo != null && appInfo.getAppId() != null) {
            params.put("appId", appInfo.getAppId());
        }
        params.put("creativeId", nativeAd.getContentId());
        params.put("slotId", nativeAd.getSlotId());
        params.put("dspType", String.valueOf(nativeAd.getDspType()));
        params.put("associatedSlotId", nativeAd.getDspSlotId());
        params.put("source", String.valueOf(source));
        params.put("action", String.valueOf(action));
        params.put("status", String.valueOf(status));
        AnalyticsReporter.reportLoadAdInfo(params);
    }
}
