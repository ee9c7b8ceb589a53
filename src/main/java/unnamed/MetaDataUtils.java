/*
 * Reads values from an Android package's manifest metadata and uses that to decide whether logging
 * is on. getMetaData returns an empty Optional for a null context, an empty package name or key, a
 * missing PackageManager or metadata bundle, or a failed lookup. isLogEnabled reads the flag from
 * the app's own package and caches it in a static field only when the value is a Boolean. In every
 * other case it returns false without caching, so later calls read the metadata again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Optional;

public class MetaDataUtils {
    private static final String TAG = "MetaDataUtils";

    private static final String LOG_SWITCH_KEY = "com.huawei.magazine.logSwitch";
    /**
     * Null means the flag has not yet been read successfully.
     */
    private static Boolean logEnabled = null;

    public static boolean isLogEnabled(Context context) {
        // Once cached, the value is returned even when context is null.
        if (logEnabled != null) {
            return logEnabled;
        }
        if (context == null) {
            Logger.warn(TAG, "getLogEnable context == null");
            return false;
        }
        Optional<Object> optionalValue = getMetaData(context, context.getPackageName(), LOG_SWITCH_KEY);
        Object value = optionalValue.orElse(null);
        if (value instanceof Boolean) {
            Logger.info(TAG, "getLogEnable from metadata:" + value);
            // Parsing the string form of a Boolean gives back the same value.
            logEnabled = Boolean.parseBoolean(String.valueOf(value));
            return logEnabled;
        }
        Logger.info(TAG, "getLogEnable value is not Boolean:" + value);
        // Not cached, so the next call repeats the metadata lookup.
        return false;
    }

    public static Optional<Object> getMetaData(Context context, String packageName, String key) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
            Logger.warn(TAG, "context is null or packageName is null or  key is null");
            return Optional.empty();
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Logger.info(TAG, "packageManager is null");
                return Optional.empty();
            }
            ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            if (bundle == null) {
                Logger.info(TAG, "metadata is null");
                return Optional.empty();
            }
            // A missing key makes bundle.get return null, and Optional.of then throws
            // NullPointerException, which the RuntimeException catch turns into an empty result.
            return Optional.of(bundle.get(key));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.error(TAG, "getTheme fail as package name not found", e);
            return Optional.empty();
        }
    }
}
