/*
 * Translates six fixed system property keys to replacement keys through a lookup table filled once
 * when the class loads.
 */
package unnamed;

import java.util.HashMap;

public class HwPropertyMapper {
    private static final HashMap<String, String> propertyMap;

    static {
        propertyMap = new HashMap<>();
        propertyMap.put("ro.hw.vendor", "msc.sys.vendor");
        propertyMap.put("ro.hw.country", "msc.sys.country");
        propertyMap.put("ro.config.hw_optb", "msc.config.optb");
        propertyMap.put("hw.wifipro.dns_fail_count", "mscw.wifipro.dns_fail_count");
        propertyMap.put("hw.wifipro.uid_dns_fail_count", "mscw.wifipro.uid_dns_fail_count");
        propertyMap.put("ro.config.hw_tint", "msc.config.tint");
    }

    public static String mapProperty(String hwKey) {
        // Returns null for any key not in the table; a null key also just returns null, since
        // HashMap accepts it.
        return propertyMap.get(hwKey);
    }
}
