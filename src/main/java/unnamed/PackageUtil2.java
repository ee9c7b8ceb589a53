/*
 * Checks whether an app package is installed by asking PackageManager for its package info.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil2 {
    private static final String TAG = "PackageUtil";

    /**
     * 检查对应的包名的应用否安装
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 安装true;否则为false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or an empty name returns false without any lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.error(TAG, "application is not found", e);
        }
        return false;
    }
}
