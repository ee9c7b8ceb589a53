package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * Device facts that ad requests and reports carry. Subclasses read them from where the device
 * keeps them.
 */
public abstract class DeviceModelProvider {
    /**
     * The vendor's model name, or "" when the device has none.
     */
    abstract String getHwModel();

    abstract String getManufacturer();

    /**
     * The vendor's model name, or the platform's model when the vendor gives none.
     */
    public String getDeviceModel() {
        String hwModel = getHwModel();
        return TextUtils.isEmpty(hwModel) ? Build.MODEL : hwModel;
    }
}
