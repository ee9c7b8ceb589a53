package unnamed;

import android.content.Context;
import android.os.Build;

import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a credential request tells the credential server about the device and the app: model,
 * brand, platform version, the app's package and key, read once when it is made.
 */
public class DeviceInfo {
    private final String model;

    private final String brand;

    private final int sdkInt;

    private final String packageName;

    private final String appKey;

    private final NetworkCapability networkCapability;

    public DeviceInfo(Context context, KeyValueProvider appInfo, NetworkCapability networkCapability) {
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.sdkInt = Build.VERSION.SDK_INT;
        this.packageName = context == null ? "" : context.getPackageName();
        this.appKey = appInfo == null ? "" : appInfo.getKey();
        this.networkCapability = networkCapability;
    }

    public String getModel() {
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public NetworkCapability getNetworkCapability() {
        return networkCapability;
    }

    /**
     * The fields as the credential server reads them.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("model", model)
                .put("brand", brand)
                .put("sdkInt", sdkInt)
                .put("packageName", packageName)
                .put("appKey", appKey);
    }
}
