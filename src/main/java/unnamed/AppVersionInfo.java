package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of this app.
 */
public final class AppVersionInfo {
    private static final String TAG = "AppVersionInfo";

    private AppVersionInfo() {
    }

    /**
     * The app's version code as text.
     *
     * @return the version code, "0" when it cannot be read
     */
    public static String getVersion() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "0";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "getVersion, package not found");
            return "0";
        }
    }
}
