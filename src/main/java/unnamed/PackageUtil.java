/*
 * Reports whether a package is installed by asking the package manager for its info; any
 * exception, such as an unknown name, counts as not installed.
 */
package unnamed;

import android.content.Context;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

public class PackageUtil {
    public static boolean isInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getPackageInfo(packagename, 16);
            return true;
        } catch (Exception e) {
            GEPLog.e("PackageUtil", "isInstalled getPackageInfo exception");
        }
        return false;
    }
}
