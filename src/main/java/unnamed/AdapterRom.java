/*
 * Maps platform strings such as actions, authorities, class paths, config keys, fields,
 * permissions and package names to the values of the ROM the app runs on. Each static getter first
 * checks its input with TextUtils.isEmpty, which is true for null and for a zero-length string,
 * and logs such input as a warning before handing it back unchanged. Non-empty input goes to a
 * ConfigProvider built once when the class loads, except in the two package-name getters, which
 * use the ConfigValueResolver singleton.
 */
package unnamed;

import android.text.TextUtils;

public class AdapterRom {
    private final static String TAG = "AdapterRomImpl";
    /**
     * Built once at class initialisation and shared by every getter that does not deal with
     * package names.
     */
    private static ConfigProvider romAdapter = RomAdapterFactory.create();

    public static String getAction(String action) {
        if (TextUtils.isEmpty(action)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "action is isEmpty");
            return action;
        }
        return romAdapter.resolveAction(action);
    }

    public static String getAuthority(String authority) {
        if (TextUtils.isEmpty(authority)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "authority is isEmpty");
            return authority;
        }
        return romAdapter.resolveAuthority(authority);
    }

    public static String getClassPath(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "classPath is isEmpty");
            return classPath;
        }
        return romAdapter.resolveClassPath(classPath);
    }

    public static String getConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "config is isEmpty");
            return key;
        }
        return romAdapter.getConfig(key);
    }

    public static String getField(String hwField, String hwValue) {
        if (TextUtils.isEmpty(hwField) || TextUtils.isEmpty(hwValue)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "hwField or hwClassPath is isEmpty");
            // If either argument is empty, hwValue is returned untouched, even when only hwField
            // was empty.
            return hwValue;
        }
        return romAdapter.resolveField(hwField, hwValue);
    }


    public static String getMagic6Package(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "packageName is isEmpty");
            return packageName;
        }
        // Goes through resolveWithFallback, whereas getPackage below calls resolveRemoteValue on
        // the same resolver.
        return ConfigValueResolver.getInstance().resolveWithFallback(packageName);
    }

    public static String getPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "packageName is isEmpty");
            return packageName;
        }
        return ConfigValueResolver.getInstance().resolveRemoteValue(packageName);
    }

    public static String getPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            ThirdRomAdapter.INSTANCE.warn(TAG, "permission is isEmpty");
            return permission;
        }
        return romAdapter.resolvePermission(permission);
    }

}
