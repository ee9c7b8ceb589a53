/*
 * Gives version-aware access to TelephonyManager values. getImei goes through a nested API 26
 * helper, and getSubId uses the public getSubscriptionId on API 30 and above, otherwise a declared
 * getSubId method found by reflection and cached in a static field. The DoNotInline nested classes
 * keep each newer API call in its own class. getSubId reports Integer.MAX_VALUE when it finds no
 * usable id.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import androidx.annotation.RequiresPermission;

public class TelephonyUtils {
    private static Method getDeviceIdMethod = null;
    /**
     * Filled on the first reflective lookup and reused by later calls below API 30.
     */
    private static Method getSubIdMethod = null;

    private TelephonyUtils() {
    }

    @SuppressLint({"MissingPermission"})
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    @Nullable
    public static String getImei(@NonNull TelephonyManager manager) {
        return Api26Compat.getImeiApi26(manager);
    }

    @RequiresApi(26)
    private static class Api26Compat {
        @SuppressLint({"MissingPermission"})
        @DoNotInline
        @RequiresPermission("android.permission.READ_PHONE_STATE")
        @Nullable
        static String getImeiApi26(TelephonyManager manager) {
            return manager.getImei();
        }
    }

    @SuppressLint({"SoonBlockedPrivateApi"})
    public static int getSubId(@NonNull TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int subscriptionId = Api30Compat.getSubscriptionId(telephonyManager);
            return subscriptionId;
        }
        try {
            Method method = getSubIdMethod;
            if (method == null) {
                method = TelephonyManager.class.getDeclaredMethod("getSubId");
                getSubIdMethod = method;
                // getSubId is not public on TelephonyManager, so access checks are switched off
                // before invoking it.
                method.setAccessible(true);
            }
            Integer num = (Integer) method.invoke(telephonyManager);
            // Null and -1 both mean no subscription: a result of 3 is returned as is, while -1
            // becomes Integer.MAX_VALUE.
            if (num != null && num.intValue() != -1) {
                return num.intValue();
            }
            return Integer.MAX_VALUE;
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException ignored) {
            return Integer.MAX_VALUE;
        }
    }

    @RequiresApi(30)
    private static class Api30Compat {
        @DoNotInline
        static int getSubscriptionId(TelephonyManager manager) {
            return manager.getSubscriptionId();
        }
    }

    @RequiresApi(23)
    private static class Api23Compat {
        @SuppressLint({"MissingPermission"})
        @DoNotInline
        @RequiresPermission("android.permission.READ_PHONE_STATE")
        @Nullable
        static String getDeviceIdForSlot(TelephonyManager manager, int slotIndex) {
            // Reads the device id for the given SIM slot index and needs READ_PHONE_STATE.
            return manager.getDeviceId(slotIndex);
        }
    }
}
