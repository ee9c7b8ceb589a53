/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String)
 * through reflection, logging lookup and call failures and returning null for them. getBoolean
 * builds on it, mapping common yes and no spellings to a boolean and falling back to a default.
 */
package unnamed;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static String getSystemProperty(String prop) {
        String value = null;
        Class systemPropertiesClass = null;
        Method method = null;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // If the class or method cannot be found, method stays null and the invoke step is
            // skipped.
            method = systemPropertiesClass.getDeclaredMethod("get", String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            logError(e, "CommonUtils");
        }
        if (method != null) {
            try {
                // get is static, so Method.invoke ignores the receiver argument.
                value = (String) method.invoke(systemPropertiesClass, prop);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                logError(e, "CommonUtils");
            }
        }
        return value;
    }

    /**
     * The property read as a boolean: "1", "y", "yes", "on" and "true" are true, "0", "n", "no",
     * "off" and "false" are false; anything else, or an unset property, gives def.
     */
    public static boolean getBoolean(String prop, boolean def) {
        String value = getSystemProperty(prop);
        if (value == null) {
            return def;
        }
        // Trimming and locale-independent lower-casing let " TRUE " and "On" match as well.
        switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "1":
            case "y":
            case "yes":
            case "on":
            case "true":
                return true;
            case "0":
            case "n":
            case "no":
            case "off":
            case "false":
                return false;
            default:
                return def;
        }
    }

    private static void logError(Exception e, String tag) {
        // Exceptions without a message are dropped without logging.
        if (e == null || e.getMessage() == null) {
            return;
        }
        FaqLogger.e(tag, e.getMessage());
    }
}
