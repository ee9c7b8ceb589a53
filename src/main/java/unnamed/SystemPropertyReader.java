package unnamed;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {
    /**
     * Reads a property through the hidden android.os.SystemProperties.get. Returns null if the
     * lookup or the call fails.
     */
    public static String getSystemProperty(String prop) {
        String value = null;
        Class systemPropertiesClass = null;
        Method method = null;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            method = systemPropertiesClass.getDeclaredMethod("get", String.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            logError(e, "CommonUtils");
        }
        if (method != null) {
            try {
                // get is static, so the receiver argument is ignored.
                value = (String) method.invoke(systemPropertiesClass, prop);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                logError(e, "CommonUtils");
            }
        }
        return value;
    }

    private static void logError(Exception e, String tag) {
        // Exceptions without a message are dropped without logging.
        if (e == null || e.getMessage() == null) {
            return;
        }
        FaqLogger.e(tag, e.getMessage());
    }
}
