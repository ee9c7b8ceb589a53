/*
 * Queries optional runtime platform classes by reflection to report whether the runtime is
 * supported and which package format versions it offers, and turns dotted version strings into
 * comparable numbers. Every reflective call goes through invokeStaticMethod, which returns null on
 * failure. The public getters turn a null or wrongly typed result into an empty string or false.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.appgallery.basement.utils.HmfUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ArkUtils {
    private static final String TAG = "ArkDeviceUtils";

    private static final String PLATFORM_CLASS = "com.huawei.ark.os.ArkPlatform";

    private static final String PLATFORM_VERSION_CLASS = "com.huawei.ark.os.ArkPlatformVersion";

    private static final String IS_RUNTIME_SUPPORTED_METHOD = "isArkRuntimeSupported";

    private static final String GET_BC_VERSION_METHOD = "getArkBCVersion";

    private static final String GET_BC_MIN_VERSION_METHOD = "getArkBCMinVersion";
    private static final String VERSION_SEPARATOR_REGEX = "\\.";

    /**
     * Returns the package format version provided by Ark runtime.
     *
     * @return The package format version, or an empty string if not supported.
     */
    public static String getArkBcVersion() {
        Object version = invokeStaticMethod(PLATFORM_VERSION_CLASS, GET_BC_VERSION_METHOD);
        // A null result from a failed lookup fails instanceof, so any failure yields an empty
        // string.
        return version instanceof String ? (String) version : "";
    }

    /**
     * Returns the minimum package format version provided by Ark runtime.
     *
     * @return The package format version, or an empty string if not supported.
     */
    public static String getArkBcMinVersion() {
        Object version = invokeStaticMethod(PLATFORM_VERSION_CLASS, GET_BC_MIN_VERSION_METHOD);
        return version instanceof String ? (String) version : "";
    }

    /**
     * Looks up a public no-argument static method by class and method name and calls it with a
     * null receiver. Each listed reflection exception is logged through DeviceKit.instance with
     * both names and becomes a null return.
     */
    private static Object invokeStaticMethod(String className, String methodName) {
        Object object = null;
        try {
            Method getMethod = Class.forName(className).getMethod(methodName);
            object = getMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            DeviceKit.instance.e(TAG, "ClassNotFoundException in forName, className: " + className
                    + ", methodName: " + methodName);
        } catch (NoSuchMethodException e) {
            DeviceKit.instance.e(TAG, "NoSuchMethodException in getMethod, className: " + className
                    + ", methodName: " + methodName);

        } catch (SecurityException e) {
            DeviceKit.instance.e(TAG, "SecurityException in getMethod, className: " + className
                    + ", methodName: " + methodName);
        } catch (IllegalAccessException e) {
            DeviceKit.instance.e(TAG, "IllegalAccessException in invoke, className: " + className
                    + ", methodName: " + methodName);
        } catch (IllegalArgumentException e) {
            DeviceKit.instance.e(TAG, "IllegalArgumentException in invoke, className: " + className
                    + ", methodName: " + methodName);
        } catch (InvocationTargetException e) {
            DeviceKit.instance.e(TAG, "InvocationTargetException in invoke, className: " + className
                    + ", methodName: " + methodName);
        }
        return object;
    }
    /**
     * Checks whether Ark runtime is supported.
     *
     * @return Whether or not Ark Runtime is supported.
     */
    public static boolean isArkSupported() {
        // The device check runs first, so reflection is only tried when the DeviceKit service's
        // isArkDevice reports true.
        if (!HmfUtils.create("DeviceKit", DeviceKitApi.class).isArkDevice()) {
            return false;
        }
        Object supported = invokeStaticMethod(PLATFORM_CLASS, IS_RUNTIME_SUPPORTED_METHOD);
        // A missing class, a missing method or a non-Boolean result all count as unsupported.
        if (supported instanceof Boolean) {
            return (Boolean) supported;
        }
        return false;
    }

    /**
     * 解析版本号的各段并转换为long值，如果字符串key="1.1.2.6",则返回1<<24|1<<16|2<<8|6<<0
     */
    public static long parseVersionCode(String version) {
        if (TextUtils.isEmpty(version)) {
            DeviceKit.instance.d(TAG, "version string is empty");
            return 0;
        }
        long resultLong = 0;
        try {
            // The regex splits on literal dots. Long.parseLong then throws NumberFormatException
            // for an empty or non-numeric segment, as in "1..2", and the method returns 0.
            String[] arkVersionArray = version.split(VERSION_SEPARATOR_REGEX);
            int len = arkVersionArray.length;
            long[] arkVersionIntValue = new long[len];
            for (int i = 0; i < len; i++) {
                arkVersionIntValue[i] = Long.parseLong(arkVersionArray[i]) << (8 * (len - 1 - i));
                resultLong += arkVersionIntValue[i];
            }
            return resultLong;
        } catch (NumberFormatException e) {
            DeviceKit.instance.e(TAG, "arkVersion NumberFormatException");
            return 0;
        }
    }
}
