/*
 * Holds the module name string CommerceAds as one public constant.
 */
package unnamed;

public final class CommerceAdsConstants {
    public static final String moduleName = "CommerceAds";
}
