package unnamed;

/**
 * Logger of the CommerceAds module.
 */
public final class AdsLog {
    public static final ModuleTagLogger LOG = new ModuleTagLogger("CommerceAds", android.util.Log.VERBOSE);

    private AdsLog() {
    }
}
