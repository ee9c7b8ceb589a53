package unnamed;

/**
 * Loggers of the network, unlock and JSON helpers.
 */
public final class MagazineCommonLog {
    public static final ModuleTagLogger INSTANCE = new ModuleTagLogger("MagazineCommon", android.util.Log.VERBOSE);

    /** Same logger as {@link #INSTANCE}. */
    public static final ModuleTagLogger instance = INSTANCE;

    /** Same logger as {@link #INSTANCE}. */
    public static final ModuleTagLogger logger = INSTANCE;

    private MagazineCommonLog() {
    }
}
