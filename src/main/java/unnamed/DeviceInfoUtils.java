/*
 * Gathers device and network identity into DeviceInfo and NetworkInfo models. buildDeviceInfo
 * combines a cached unique device ID, a cached UDID, the OAID, locale, country, a Google services
 * flag, manufacturer, model and one or two OS info entries. buildNetworkInfo pairs a mapped
 * connection type with SIM operator data. Both identifiers are read first from AdConfigPrefs and
 * are computed and written back only when nothing usable is stored, so later calls reuse the first
 * result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.interactivemedia.commerce.ads.impl.model.DeviceInfo;
import com.huawei.interactivemedia.commerce.ads.impl.model.DeviceUniqueParam;
import com.huawei.interactivemedia.commerce.ads.impl.model.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DeviceInfoUtils {
    public interface ConnectTypes {
        int CONNECT_TYPE_0 = 0;
        int CONNECT_TYPE_1 = 1;
        int CONNECT_TYPE_2 = 2;

        int CONNECT_TYPE_3 = 3;
        int CONNECT_TYPE_4 = 4;
        int CONNECT_TYPE_5 = 5;
    }

    private static final String QUOT_ENTITY = "&quot;";
    private static final String TAG = "PhoneUtils";
    private static final Map<Integer, Integer> CONNECT_TYPE_MAP = new HashMap<>();

    // maps the network type reported by NetworkUtil to the ad connect type
    static {
        CONNECT_TYPE_MAP.put(1, 1);
        CONNECT_TYPE_MAP.put(2, 2);
        CONNECT_TYPE_MAP.put(3, 3);
        CONNECT_TYPE_MAP.put(4, 4);
        // Several network types share one connect type: 4 and 7 both give 4, 5 and 8 both give 5,
        // and 6, -1 and 0 all give 0.
        CONNECT_TYPE_MAP.put(7, 4);
        CONNECT_TYPE_MAP.put(5, 5);
        CONNECT_TYPE_MAP.put(8, 5);
        CONNECT_TYPE_MAP.put(6, 0);
        CONNECT_TYPE_MAP.put(-1, 0);
        CONNECT_TYPE_MAP.put(0, 0);
    }


    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(getDeviceUniqueParam(context).getId());
        deviceInfo.setUdid(getUdid(context));
        deviceInfo.setOaid(OaidHelper.getInstance().getOaid(context));
        deviceInfo.setLocale(CommerceDeviceUtils.getLocaleCode());
        deviceInfo.setCountry(CommerceDeviceUtils.getCountry2());
        deviceInfo.setGmsSupport(CommerceDeviceUtils.isGoogleServicesInstalled(context) ? 1 : 0);
        DeviceModelProvider model = new DeviceModelInfo();
        deviceInfo.setManufacturer(model.getManufacturer());
        deviceInfo.setDeviceModel(model.getDeviceModel());
        // The device type is always the string "0" here.
        deviceInfo.setDeviceType(String.valueOf(0));

        List<DeviceInfo.OsInfo> osInfoList = new ArrayList<>();
        osInfoList.add(CommerceDeviceUtils.getOsInfo());
        // The EMUI entry is optional; when getEmuiOsInfo returns null, the list holds only the
        // base OS info.
        DeviceInfo.OsInfo emuiOsInfo = CommerceDeviceUtils.getEmuiOsInfo();
        if (emuiOsInfo != null) {
            osInfoList.add(emuiOsInfo);
        }
        deviceInfo.setOsInfos(osInfoList);
        return deviceInfo;
    }

    public static String getUdid(Context context) {
        // A null context returns this empty string without touching preferences.
        String udid = "";
        if (context != null) {
            AdConfigPrefs preferences = AdConfigPrefs.getInstance(context);
            udid = preferences.getString("device_udid", "");
            if (TextUtils.isEmpty(udid)) {
                udid = HuaweiFlags.getUdid();
                // An empty UDID from HuaweiFlags is returned but not stored, so the next call
                // tries again.
                if (!TextUtils.isEmpty(udid)) {
                    preferences.putString("device_udid", udid);
                }
            }
        }
        return udid;
    }

    public static DeviceUniqueParam getDeviceUniqueParam(Context context) {
        AdConfigPrefs preferences = AdConfigPrefs.getInstance(context);
        String json = preferences.getString("device_uniqueId", "");
        // A stored value that fails to parse falls through to the fresh lookup below, which
        // overwrites it.
        if (!TextUtils.isEmpty(json)) {
            try {
                DeviceUniqueParam deviceUniqueParam;
                // Stored text may hold &quot; entities, which become single quotes before parsing.
                deviceUniqueParam = JsonUtils2.fromJson(json.replace(QUOT_ENTITY, "'"), DeviceUniqueParam.class);
                return deviceUniqueParam;
            } catch (JSONException | IllegalAccessException | InstantiationException e) {
                AdsLog.LOG.i(TAG, "getDeviceUniqueId parse json exception");
            }
        }

        HwDeviceIdEx.DeviceId deviceId = new HwDeviceIdEx(context).getDeviceId();
        DeviceUniqueParam dup = new DeviceUniqueParam();
        dup.setType(deviceId.type);
        dup.setId(deviceId.value);
        // Persisting the new ID lets later calls return the same type and value without querying
        // HwDeviceIdEx again.
        preferences.putString("device_uniqueId", MaskingJsonUtil.toJson(dup));
        return dup;
    }

    private static int getConnectType(Context ctx) {
        Integer connect = CONNECT_TYPE_MAP.get(NetworkUtil.getNetworkType(ctx));
        // A network type absent from the map, such as 9, reports connect type 0, the same as the
        // unknown types mapped explicitly.
        if (connect == null) {
            return 0;
        }
        return connect;
    }

    public static NetworkInfo buildNetworkInfo(Context ctx) {
        NetworkInfo networkInfo = new NetworkInfo();
        networkInfo.setConnectType(getConnectType(ctx));
        networkInfo.setPlmn(SimInfoUtils.getPlmn());
        networkInfo.setMcc(SimInfoUtils.getMcc());
        networkInfo.setCarrier(SimInfoUtils.getCarrier(ctx));
        return networkInfo;
    }
}
