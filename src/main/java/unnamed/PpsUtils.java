package unnamed;

/**
 * Whether lock-screen ads may be loaded now.
 */
public final class PpsUtils {
    private PpsUtils() {
    }

    /**
     * Ads load only in the Chinese region, with the magazine on and ads not turned off; checked
     * anew on every call.
     */
    public static boolean isPpsEnabled() {
        return MagazineUtils.isChineseRegion() && MagazineUtils.isMagazineEnabled(AppContext.getContext())
                && !MagazineUtils.isAdsDisabled();
    }
}
