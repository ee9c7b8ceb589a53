package unnamed;

/**
 * Logger of the CommerceAds module.
 */
public final class AdsLog {
    public static final Logger2 LOG = new Logger2("CommerceAds", android.util.Log.VERBOSE);

    private AdsLog() {
    }
}
