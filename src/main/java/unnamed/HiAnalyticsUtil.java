/*
 * Static wrapper over the HiAnalytics SDK: init builds an instance under a service tag, and
 * onEvent and onEventMaint send events through it. Both event methods share one static instance,
 * which they find by that tag on first use and then cache. If no instance exists for the tag, an
 * event is dropped after a log line. Each instance carries common properties that record the
 * device id type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.LiteInitParams;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.util.HiAnalyticTools;

import java.util.LinkedHashMap;

public class HiAnalyticsUtil {
    private static HiAnalyticsInstance instance;

    private static String serviceTag;

    /**
     * Returns a new map on every call, so the two setCommonProp calls never share one map object.
     */
    private static LinkedHashMap<String, String> newCommonProps() {
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        putDeviceIdType(props);
        return props;
    }

    public static void init(LiteInitParams liteInitParams) {
        if (liteInitParams == null) {
            return;
        }
        Context context = liteInitParams.getContext();
        // The tag is stored even if init later fails, and it is the key that isInstanceReady looks
        // up.
        serviceTag = liteInitParams.getServiceTag();
        if (TextUtils.isEmpty(serviceTag)) {
            GEPLog.i("HiAnalyticsUtil", "init: mHATag is empty, use DEFAULT_SERVICE_TAG");
            serviceTag = "com_huawei_gamecenter_gepsdk_game_default_service_tag";
        }
        String appId = liteInitParams.getAppId();
        // An empty appId is only logged; init carries on and still sets it on the instance.
        if (TextUtils.isEmpty(appId)) {
            GEPLog.i("HiAnalyticsUtil", "init: appId is empty");
        }
        String haUrl = liteInitParams.getHAUrl();
        // Only the operation config enables sessions; the maintenance config does not set that
        // option.
        HiAnalyticsConfig operConfig = new HiAnalyticsConfig.Builder().setCollectURL(haUrl).setEnableUDID(true)
                .setEnableSession(true).build();
        HiAnalyticsConfig maintConfig = new HiAnalyticsConfig.Builder().setCollectURL(haUrl)
                .setEnableUDID(true).build();
        // not kept in the field; isInstanceReady() looks it up by tag
        HiAnalyticsInstance analyticsInstance = new HiAnalyticsInstance.Builder(context).setOperConf(operConfig)
                .setMaintConf(maintConfig).refresh(serviceTag);
        if (analyticsInstance == null) {
            GEPLog.i("HiAnalyticsUtil", "init failed: HiAnalyticsInstance is null");
            return;
        }
        analyticsInstance.setAppid(appId);
        // Types 0 and 1 get the same properties; onEventMaint sends with type 1, while onEvent
        // uses the overload that takes no type.
        analyticsInstance.setCommonProp(0, newCommonProps());
        analyticsInstance.setCommonProp(1, newCommonProps());
        HiAnalyticTools.enableLog(context);
    }

    public static void onEvent(String eventId, LinkedHashMap<String, String> data) {
        if (!isInstanceReady()) {
            return;
        }
        instance.onEvent(eventId, data);
        GEPLog.i("HiAnalyticsUtil", "onEvent eventId:" + eventId);
        // The full event data is logged at debug level; only the event id is logged at info.
        GEPLog.d("HiAnalyticsUtil",
                "onEvent mapValue:" + (data == null ? "null" : data.toString()));
    }

    private static void putDeviceIdType(LinkedHashMap<String, String> props) {
        // Takes the device id type from HwDeviceIdEx using the app-wide context, not the context
        // passed to init.
        props.put("deviceIdRealType", String.valueOf(
                new HwDeviceIdEx(AppContextHolder.getContext()).getDeviceId().type));
    }

    public static void onEventMaint(String eventId, LinkedHashMap<String, String> data) {
        if (!isInstanceReady()) {
            return;
        }
        instance.onEvent(1, eventId, data);
        GEPLog.i("HiAnalyticsUtil", "onEventMaint eventId:" + eventId);
        GEPLog.d("HiAnalyticsUtil",
                "onEventMaint mapValue:" + (data == null ? "null" : data.toString()));
    }

    /**
     * Once found, the instance stays cached and is never looked up again, so a later init with a
     * different tag does not change where events go.
     */
    private static boolean isInstanceReady() {
        if (instance == null) {
            instance = HiAnalyticsManager.getInstanceByTag(serviceTag);
        }
        if (instance == null) {
            GEPLog.i("HiAnalyticsUtil", "getHAInstance is null");
        }
        if (instance != null) {
            return true;
        }
        return false;
    }
}
