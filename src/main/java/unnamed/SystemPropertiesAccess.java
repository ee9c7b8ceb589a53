/*
 * Reads an integer system property by reflection on the hidden android.os.SystemProperties class,
 * returning the caller's default whenever the property cannot be read.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesAccess {
    public static int getInt(@NonNull String str, int i) {
        try {
            Class<?> forName = Class.forName("android.os.SystemProperties");
            Method method = forName.getMethod("getInt", String.class, Integer.TYPE);
            // getInt is static, so the receiver is null; the default is boxed and passed through,
            // so a missing property also yields it.
            Object invoke = method.invoke(null, str, Integer.valueOf(i));
            // A result that is not an Integer, including null, falls back to the default.
            return invoke instanceof Integer ? ((Integer) invoke).intValue() : i;
        } catch (ClassNotFoundException e) {
            GEPLog.e("SystemPropertiesAccess", "getInt() Exception fund while getting system property: ", e);
            return i;
        } catch (IllegalAccessException e2) {
            GEPLog.e("SystemPropertiesAccess", "getInt() Exception fund while getting system property: ", e2);
            return i;
        } catch (NoSuchMethodException e3) {
            GEPLog.e("SystemPropertiesAccess", "getInt() Exception fund while getting system property: ", e3);
            return i;
        } catch (InvocationTargetException e4) {
            GEPLog.e("SystemPropertiesAccess", "getInt() Exception fund while getting system property: ", e4);
            return i;
        } catch (Throwable th) {
            GEPLog.e("SystemPropertiesAccess", "getInt() Throwable fund while getting system property: ", th);
            return i;
        }
    }
}
