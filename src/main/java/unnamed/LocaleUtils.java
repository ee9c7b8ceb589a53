/*
 * Reads locale details: the default locale as an underscore-joined tag, and whether the device's
 * configured product locale is Chinese mainland.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {
    /**
     * -1 means not yet read, 0 means zh/CN, 1 means anything else; the value is read once per
     * process.
     */
    private static int chineseState = -1;

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        String script = locale.getScript();
        // en/US with no script or variant gives "en_US"; zh with script Hant, country TW and no
        // variant gives "zh_Hant_TW_", with a trailing underscore.
        return TextUtils.isEmpty(script) && TextUtils.isEmpty(variant) ? language + "_" + country : language + "_" + script + "_" + country + "_" + variant;
    }

    public static boolean isNonChineseLocale() {
        if (chineseState == -1) {
            chineseState = "zh".equals(SystemProperties.get("ro.product.locale.language")) && "CN".equals(SystemProperties.get("ro.product.locale.region")) ? 0 : 1;
        }
        return chineseState == 1;
    }
}
