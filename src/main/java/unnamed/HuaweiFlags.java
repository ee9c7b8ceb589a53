package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * What kind of system the app runs on, and the platform's device identifiers, read once by
 * reflection; on a plain Android system every flag is false and the identifiers are empty.
 */
public final class HuaweiFlags {
    private static final String BUILD_EX_CLASS = "com.huawei.android.os.BuildEx";

    private static final String OS_VERSION_PROPERTY = "ro.build.version.emui";

    /**
     * The platform build class is found under its rebranded name.
     */
    public static final boolean isHiHonor = canLoad(HuaweiToHonorClassMap.mapClassName(BUILD_EX_CLASS));

    /**
     * The platform build class is found under its own name.
     */
    public static final boolean isEmui = !isHiHonor && canLoad(BUILD_EX_CLASS);

    /**
     * The system reports a platform OS version but has neither build class: a customised system.
     */
    public static final boolean isCustom = !isHiHonor && !isEmui
        && !TextUtils.isEmpty(SystemPropertyReader.getSystemProperty(OS_VERSION_PROPERTY));

    private HuaweiFlags() {
    }

    private static boolean canLoad(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * The platform's device id, or "" when the platform has none or refuses it.
     */
    public static String getUdid() {
        try {
            Class<?> buildEx = Class.forName(ClassPathResolver.getClassPath(BUILD_EX_CLASS));
            Method method = buildEx.getMethod("getUDID");
            Object udid = method.invoke(null);
            return udid instanceof String ? (String) udid : "";
        } catch (ReflectiveOperationException | LinkageError | SecurityException e) {
            return "";
        }
    }

    /**
     * The hardware serial number, or "" when it is unknown or not allowed.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerial() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
