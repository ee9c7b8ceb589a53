/*
 * Reads Android system properties by calling the hidden `SystemProperties.get` through reflection,
 * so no compile-time dependency on that class is needed. `getSystemBoolean` builds on
 * `getSystemProperty` and treats an empty result, including every reflection failure, as unset.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SystemPropertyUtil {
    /**
     * Reads a system property through reflection; returns an empty string on failure.
     */
    public static String getSystemProperty(String property) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            // `get` is static, so the class object passed as the receiver is not used by the call.
            return (String) method.invoke(spClz, property);
        } catch (IllegalArgumentException e) {
            GEPLog.e("PropertyUtil", "IllegalArgumentException get system properties error!", e);
        } catch (ClassNotFoundException e) {
            GEPLog.e("PropertyUtil", "ClassNotFoundException get system properties error!", e);
        } catch (NoSuchMethodException e) {
            GEPLog.e("PropertyUtil", "NoSuchMethodException get system properties error!", e);
        } catch (IllegalAccessException e) {
            GEPLog.e("PropertyUtil", "IllegalAccessException get system properties error!", e);
        } catch (InvocationTargetException e) {
            GEPLog.e("PropertyUtil", "InvocationTargetException get system properties error!", e);
        }

        // Reached only after a reflection failure has been logged; callers cannot tell this case
        // from a property that is empty.
        return "";
    }

    /**
     * Reads a boolean system property, falling back to the default when it is empty.
     */
    public static boolean getSystemBoolean(String property, boolean defaultValue) {
        String propertyValue = getSystemProperty(property);
        if (TextUtils.isEmpty(propertyValue)) {
            return defaultValue;
        }
        // `Boolean.valueOf` is true only for "true" in any case. Example: "1" or "yes" gives false
        // even when `defaultValue` is true.
        return Boolean.valueOf(propertyValue);
    }
}
