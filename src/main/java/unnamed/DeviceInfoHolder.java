package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about the device that the server requests send.
 */
public final class DeviceInfoHolder {
    private static final String REGION_PROPERTY = "ro.product.locale.region";

    private DeviceInfoHolder() {
    }

    /**
     * Upper-case region of the device: its vendor region setting, else the country of the
     * configured locale; "" when neither is known.
     */
    public static String getRegion(Context context) {
        String region = SystemProperties.get(REGION_PROPERTY, "");
        if (TextUtils.isEmpty(region) && context != null) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            region = locale == null ? "" : locale.getCountry();
        }
        return region == null ? "" : region.toUpperCase(Locale.ENGLISH);
    }
}
