package unnamed;

import android.content.Context;

/**
 * Says whether a favourite picture is kept as its landscape variant. Landscape variants are
 * downloaded where pages may turn to landscape (tablets and foldables), and the gallery keeps the
 * landscape copy on tablets only.
 */
public final class FavoritePathConfig {
    private FavoritePathConfig() {
    }

    /**
     * @return whether this device gets landscape variants of the pictures at all
     */
    public static boolean isEnabled() {
        return DeviceUtils.isLandscapeSupported();
    }

    /**
     * @param context any context; null gives false
     * @return whether the favourite copy is taken from the landscape variant on this device
     */
    public static boolean isSupported(Context context) {
        return context != null && DeviceUtils.isTablet(context);
    }
}
