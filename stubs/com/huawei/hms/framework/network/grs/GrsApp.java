// Stand-in for the route service SDK's GrsApp: the country the device was issued for.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Country facts of the device used by the route service.
 */
public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * Upper-case country code of the SIM, else of the default locale; "" when neither is known.
     */
    public String getIssueCountryCode(Context context) {
        String country = "";
        if (context != null) {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (service instanceof TelephonyManager) {
                String sim = ((TelephonyManager) service).getSimCountryIso();
                country = sim == null ? "" : sim;
            }
        }
        if (country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }
}
