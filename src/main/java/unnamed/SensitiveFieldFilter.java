/*
 * Keeps a fixed set of field names, mostly device, carrier and user identifiers, and serializes
 * any object to JSON through MaskingJsonUtil configured with that set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SensitiveFieldFilter {
    private static final Set<String> SENSITIVE_KEYS = new HashSet<String>();

    static {
        SENSITIVE_KEYS.add("oaid");
        SENSITIVE_KEYS.add("udid");
        SENSITIVE_KEYS.add("deviceId");
        SENSITIVE_KEYS.add("carrier");
        SENSITIVE_KEYS.add("plmn");
        SENSITIVE_KEYS.add("mcc");
        SENSITIVE_KEYS.add("ppsParam");
        SENSITIVE_KEYS.add("ppsAdData");
        SENSITIVE_KEYS.add("userId");
        SENSITIVE_KEYS.add("uid");
    }

    /**
     * Returns the shared mutable set itself, so a caller that adds to it changes what every later
     * maskSensitive call uses.
     */
    public static Set<String> getSensitiveKeys() {
        return SENSITIVE_KEYS;
    }

    /**
     * Builds a new MaskingJsonUtil on each call.
     */
    public static String maskSensitive(Object object) {
        return new MaskingJsonUtil(SENSITIVE_KEYS).toJson2(object);
    }
}
