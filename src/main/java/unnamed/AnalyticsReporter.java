/*
 * Turns ad and SDK lifecycle data into ordered string key-value maps and forwards them to one
 * static HiAnalyticsClient, either as operation events through onEvent or as maintenance events
 * through onEventMaint. setHiAnalytics must run first: every report method checks the shared
 * client and its input, logs at debug level and drops the event when either is null. Three
 * builders assemble the common key sets, and the report methods append event-specific keys before
 * sending under a fixed event id.
 */
package unnamed;

import com.huawei.interactivemedia.commerce.ads.impl.model.AnalyticsParams;

import java.util.LinkedHashMap;

public class AnalyticsReporter {
    private static final String TAG = "CommerceAnalytic";

    /**
     * Shared by all report methods; it stays null until setHiAnalytics runs, and setting null
     * later switches reporting off again.
     */
    private static HiAnalyticsClient hiAnalytics;

    /**
     * Parameter key names as the analytics client receives them; changing a value changes the
     * reported field name.
     */
    public interface AnalyticsKeys {
        String RESULT = "result";
        String ERROR_REASON = "errorReason";
        String SLOT_ID = "slotId";
        String AD_ID = "adId";
        String DSP_TYPE = "dspType";
        String IS_REWARD = "isReward";
        String AD_DURATION = "adDuration";
        String PLAY_DURATION = "playDuration";

        String APP_ID = "appId";
        String CREATIVE_ID = "creativeId";
        String ASSOCIATED_SLOT_ID = "associatedSlotId";
        String EXTEND_INFO = "extendInfo";
        String ACTION = "action";
        String CLICK_TYPE = "clickType";
        String TIME = "time";

        interface SplashConfigKeys {
            String BUCKET_ID = "splashConfigAbBucketId";
            String FLOW_ID = "splashConfigAbFlowId";
            String STRATEGY_ID = "splashConfigAbStrategyId";
            String TRIGGER_TYPE = "splashTriggerType";
            String TRIGGER_SWIPE_DISTANCE = "splashTriggerSwipeDistance";
        }

        String ERROR_CODE = "errorCode";
    }

    /**
     * Among the fixed report methods, the MAINT_ ids go through onEventMaint and the rest through
     * onEvent; reportEvent and reportMaintenanceEvent accept any id.
     */
    public interface EventIds {
        String SDK_INIT = "10101001";
        String LOAD_AD = "10201001";
        String MAINT_SDK_INIT = "20101001";
        String MAINT_LOAD_AD = "20201001";
        String AD_SHOWN = "10202001";
        String AD_COMPLETED = "10202002";
        String MAINT_AD_COMPLETED = "20202001";
        String LOAD_AD_DETAIL = "10203001";
    }

    /**
     * LinkedHashMap keeps insertion order, so the keys reach the client as result, adId, slotId,
     * dspType, and callers such as reportAdCompleted append further keys after these.
     */
    private static LinkedHashMap<String, String> buildBaseParams(AnalyticsParams params) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(AnalyticsKeys.RESULT, String.valueOf(params.getResult()));
        paramsMap.put(AnalyticsKeys.AD_ID, params.getAdId());
        paramsMap.put(AnalyticsKeys.SLOT_ID, params.getSlotId());
        paramsMap.put(AnalyticsKeys.DSP_TYPE, params.getDspType());
        return paramsMap;
    }

    /**
     * Same fields as buildBaseParams but with slotId before adId, plus errorReason last.
     */
    private static LinkedHashMap<String, String> buildLoadParams(AnalyticsParams params) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(AnalyticsKeys.RESULT, String.valueOf(params.getResult()));
        paramsMap.put(AnalyticsKeys.SLOT_ID, params.getSlotId());
        paramsMap.put(AnalyticsKeys.AD_ID, params.getAdId());
        paramsMap.put(AnalyticsKeys.DSP_TYPE, params.getDspType());
        paramsMap.put(AnalyticsKeys.ERROR_REASON, params.getErrorReason());
        return paramsMap;
    }

    /**
     * Only result and errorReason, used by both SDK init reports.
     */
    private static LinkedHashMap<String, String> buildErrorParams(AnalyticsParams params) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(AnalyticsKeys.RESULT, String.valueOf(params.getResult()));
        paramsMap.put(AnalyticsKeys.ERROR_REASON, params.getErrorReason());
        return paramsMap;
    }

    public static void reportAdCompleted(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportAdCompleted, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildBaseParams(params);
        // isReward, adDuration and playDuration follow the base keys, each turned into text with
        // String.valueOf.
        paramsMap.put(AnalyticsKeys.IS_REWARD, String.valueOf(params.getIsReward()));
        paramsMap.put(AnalyticsKeys.AD_DURATION, String.valueOf(params.getAdDuration()));
        paramsMap.put(AnalyticsKeys.PLAY_DURATION, String.valueOf(params.getPlayDuration()));
        hiAnalytics.onEvent(EventIds.AD_COMPLETED, paramsMap);
    }

    public static void reportAdShown(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportAdShown, params or hiAnalytics is null");
            return;
        }
        // Builds its own map without result, so a shown event carries only slotId, adId and
        // dspType.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(AnalyticsKeys.SLOT_ID, params.getSlotId());
        paramsMap.put(AnalyticsKeys.AD_ID, params.getAdId());
        paramsMap.put(AnalyticsKeys.DSP_TYPE, params.getDspType());
        hiAnalytics.onEvent(EventIds.AD_SHOWN, paramsMap);
    }

    public static void reportLoadAdInfo(LinkedHashMap<String, String> paramsMap) {
        // This method also drops an empty map, which reportEvent and reportMaintenanceEvent would
        // still send.
        if (paramsMap == null || hiAnalytics == null || paramsMap.isEmpty()) {
            Logger.d(TAG, "reportLoadAdInfo, params or hiAnalytics is null");
            return;
        }
        hiAnalytics.onEvent(EventIds.LOAD_AD_DETAIL, paramsMap);
    }

    public static void reportLoadAd(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportLoadAdInfo, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildLoadParams(params);
        hiAnalytics.onEvent(EventIds.LOAD_AD, paramsMap);
    }

    /**
     * Sends the same base fields as reportAdCompleted, without the reward and duration keys, as a
     * maintenance event.
     */
    public static void reportMaintAdCompleted(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportMaintAdCompleted, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildBaseParams(params);
        hiAnalytics.onEventMaint(EventIds.MAINT_AD_COMPLETED, paramsMap);
    }

    /**
     * Same map as reportLoadAd, sent as a maintenance event.
     */
    public static void reportMaintLoadAdInfo(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportMaintLoadAdInfo, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildLoadParams(params);
        hiAnalytics.onEventMaint(EventIds.MAINT_LOAD_AD, paramsMap);
    }

    /**
     * Maintenance counterpart of reportSdkInit, with the same result and errorReason map.
     */
    public static void reportMaintSdkInit(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportMaintSdkInit, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildErrorParams(params);
        hiAnalytics.onEventMaint(EventIds.MAINT_SDK_INIT, paramsMap);
    }

    public static void reportSdkInit(AnalyticsParams params) {
        if (params == null || hiAnalytics == null) {
            Logger.d(TAG, "reportSdkInit, params or hiAnalytics is null");
            return;
        }
        LinkedHashMap<String, String> paramsMap = buildErrorParams(params);
        hiAnalytics.onEvent(EventIds.SDK_INIT, paramsMap);
    }

    /**
     * Sends an operation event with the given parameters as they are.
     */
    public static void reportEvent(String eventId, LinkedHashMap<String, String> paramsMap) {
        // The map goes to the client as given, with no keys added, so the caller's insertion order
        // is what is sent.
        if (eventId == null || paramsMap == null || hiAnalytics == null) {
            Logger.d(TAG, "reportEvent, eventId, params or hiAnalytics is null");
            return;
        }
        hiAnalytics.onEvent(eventId, paramsMap);
    }

    /**
     * Sends a maintenance event with the given parameters as they are.
     */
    public static void reportMaintenanceEvent(String eventId, LinkedHashMap<String, String> paramsMap) {
        if (eventId == null || paramsMap == null || hiAnalytics == null) {
            Logger.d(TAG, "reportMaintenanceEvent, eventId, params or hiAnalytics is null");
            return;
        }
        hiAnalytics.onEventMaint(eventId, paramsMap);
    }

    /**
     * Replaces the client used by all report methods; null disables reporting, since each method
     * then returns early.
     */
    public static void setHiAnalytics(HiAnalyticsClient hiAnalytics) {
        AnalyticsReporter.hiAnalytics = hiAnalytics;
    }
}
