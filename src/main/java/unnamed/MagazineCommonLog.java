package unnamed;

/**
 * Loggers of the network, unlock and JSON helpers.
 */
public final class MagazineCommonLog {
    public static final Logger2 INSTANCE = new Logger2("MagazineCommon", android.util.Log.VERBOSE);

    /** Same logger as {@link #INSTANCE}. */
    public static final Logger2 instance = INSTANCE;

    /** Same logger as {@link #INSTANCE}. */
    public static final Logger2 logger = INSTANCE;

    private MagazineCommonLog() {
    }
}
