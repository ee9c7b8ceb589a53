/*
 * Static helpers that read OS, app-package and locale details from the device, and convert between
 * sp, dp and pixels using the context's display metrics. The methods share no mutable state and
 * never call each other, except the dp/px conversions, which read metrics through
 * getDisplayMetrics2. Most return "", null or 0 instead of throwing when the context is null or a
 * package lookup fails, and log under TAG. getVersionCode and isGoogleServicesInstalled have no
 * null check, so they need a non-null context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.interactivemedia.commerce.ads.impl.model.DeviceInfo;

import java.util.Locale;

public class CommerceDeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static final int DENSITY_ZERO = 0;

    public static final int DENSITY_PX = 1;

    /**
     * Returns the text after the underscore only when the name splits into exactly two pieces:
     * "a_b" gives "b", while "a_b_c", "ab", "" or null give "".
     */
    private String getSuffix(String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] strs = name.split("_");
            if (strs.length == 2) {
                return strs[1];
            }
        }
        return "";
    }

    public static DeviceInfo.OsInfo getOsInfo() {
        DeviceInfo.OsInfo os = new DeviceInfo.OsInfo();
        os.setType("android");
        // The release string is trimmed of surrounding whitespace, and the API level is sent as
        // text, so SDK_INT 33 becomes "33".
        os.setVersion(Build.VERSION.RELEASE.trim());
        os.setApiLevel(String.valueOf(Build.VERSION.SDK_INT));
        return os;
    }

    public static DeviceInfo.OsInfo getEmuiOsInfo() {
        // Returns null instead of an OsInfo when SystemFlags.IS_EMUI is false, so callers must
        // handle a missing second OS entry.
        if (!SystemFlags.IS_EMUI) {
            return null;
        }
        DeviceInfo.OsInfo emui = new DeviceInfo.OsInfo();
        emui.setType("emui");
        emui.setApiLevel(String.valueOf(EmuiVersion.getInstance().getApiLevel()));
        emui.setVersion(EmuiVersion.getInstance().getEmuiVersion());
        return emui;
    }

    public static String getAppName(Context ctx) {
        if (ctx == null) {
            Logger.debug(TAG, "getAppName context is null");
            return "";
        }
        PackageManager pm = ctx.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 16384);
            if (pi == null) {
                Logger.debug(TAG, "getAppName packageInfo is null");
                return "";
            }

            // The ApplicationInfo is looked up with no flags by the package name that the first
            // lookup resolved, because the label is read from it.
            ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);
            if (ai == null) {
                Logger.debug(TAG, "getAppName context is null");
                return "";
            }

            CharSequence applicationName = pm.getApplicationLabel(ai);
            // Only a plain String label is returned; any other CharSequence, such as styled text,
            // yields "" rather than its characters.
            if (applicationName instanceof String) {
                return (String) applicationName;
            } else {
                Logger.warn(TAG, "getAppName applicationName CS is not string");
                return "";
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getAppName fail: " + e.getMessage());
            return "";
        }
    }

    public static String getPackageName(Context ctx) {
        if (ctx == null) {
            Logger.debug(TAG, "getPackageName context is null");
            return "";
        }
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 16384);
            return pi.packageName;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Reads the int versionCode and widens it to long; a lookup failure gives 0, but a null ctx
     * throws before the try block.
     */
    public static long getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 16384);
            return pi.versionCode;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
            return 0L;
        }
    }

    /**
     * Returns true only when all three packages are found and the last one carries the system
     * flag; the checks stop at the first missing package, so later lookups are skipped.
     */
    public static boolean isGoogleServicesInstalled(Context ctx) {
        boolean googleLoginInstalled = false;
        boolean googleServiceInstalled = false;
        boolean googlePlayServicesInstalled;
        googlePlayServicesInstalled = false;
        PackageManager pm = ctx.getPackageManager();

        try {
            pm.getPackageInfo("com.google.android.gsf.login", 16);
            googleLoginInstalled = true;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            googleLoginInstalled = false;
        }

        if (!googleLoginInstalled) {
            return false;
        }

        try {
            pm.getPackageInfo("com.google.android.gsf", 16);
            googleServiceInstalled = true;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            googleServiceInstalled = false;
        }

        if (!googleServiceInstalled) {
            return false;
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.google.android.gms", 16);
            // A copy of the last package that is installed but lacks FLAG_SYSTEM still counts as
            // not installed.
            googlePlayServicesInstalled = ((packageInfo.applicationInfo.flags &
                    ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            googlePlayServicesInstalled = false;
        }

        if (googlePlayServicesInstalled) {
            return true;
        }

        return false;
    }

    /**
     * With the default locale en-US this gives "en_US", and zh-Hans-CN gives "zh_Hans_CN"; an
     * empty region leaves a trailing underscore, as in "en_".
     */
    public static String getLocaleCode() {
        Locale loc = Locale.getDefault();
        String language = loc.getLanguage();
        String script = loc.getScript();
        String region = loc.getCountry();
        if (TextUtils.isEmpty(script)) {
            return language + "_" + region;
        }
        return language + "_" + script + "_" + region;
    }

    public static String getCountry2() {
        Locale loc = Locale.getDefault();
        return loc.getCountry();
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null) {
            return null;
        }

        return context.getResources().getDisplayMetrics();
    }

    public static int spToPx(Context context, float sp) {
        if (context == null) {
            Logger.debug(TAG, "context is null");
            return 0;
        }
        // Adds 0.5 before the int cast to round half up: 10sp at scaledDensity 2.75 gives 27.5 +
        // 0.5 = 28.
        final float s = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * s + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            Logger.debug(TAG, "context is null");
            return 0;
        }
        // Uses density, not scaledDensity, so font scaling does not apply: 10dp at density 1.5
        // gives 15 + 0.5, which truncates to 15.
        final float s = getDisplayMetrics2(context).density;
        return (int) (dp * s + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        if (context == null) {
            Logger.debug(TAG, "context is null");
            return 0;
        }
        // Divides by scaledDensity and rounds half up: 30px at scaledDensity 2.0 gives 15 + 0.5,
        // which truncates to 15.
        final float s = getDisplayMetrics2(context).scaledDensity;
        return (int) (px / s + 0.5f);
    }

    public interface IntConstants {
        int NONE = 0;

        int CENTER_ALIGN = 4;

        int END_ALIGN = 7;

    }
}
