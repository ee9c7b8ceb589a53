package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Checks on native ads and their apps.
 */
public final class NativeAdUtils {
    /**
     * Interact type of an ad the ad service filled (dsp type 0) that reserves its app.
     */
    private static final int INTERACT_TYPE_RESERVED_PPS = 8;

    /**
     * Interact type of an API ad that reserves its app.
     */
    private static final int INTERACT_TYPE_RESERVED_API = 4;

    /**
     * Interact type of an ad that opens a quick app.
     */
    private static final int INTERACT_TYPE_FAST_APP = 3;

    /**
     * Package type of an app info that describes a quick app.
     */
    private static final int PACKAGE_TYPE_FAST_APP = 2;

    private NativeAdUtils() {
    }

    /**
     * Whether the package is installed; a null context or empty name gives false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Whether a click on the ad reserves its app instead of downloading it.
     */
    public static boolean needReserve(NativeAd nativeAd) {
        if (nativeAd == null) {
            return false;
        }
        int reserveType = nativeAd.getDspType() == 0 ? INTERACT_TYPE_RESERVED_PPS : INTERACT_TYPE_RESERVED_API;
        return nativeAd.getInteractType() == reserveType;
    }

    /**
     * Whether the ad opens a quick app, by its interact type or by its app's package type.
     */
    public static boolean isFastApp(int interactType, int packageType) {
        return interactType == INTERACT_TYPE_FAST_APP || packageType == PACKAGE_TYPE_FAST_APP;
    }
}
